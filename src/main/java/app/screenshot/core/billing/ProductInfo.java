/*
 * Plain holder of a store product's sku, title and description, filled in through its public
 * fields by the code that builds it, such as ProductItem.
 */
package app.screenshot.core.billing;

/**
 * A product the store offers.
 */
public class ProductInfo {

    public String sku;
    public String title;
    public String description;
}
