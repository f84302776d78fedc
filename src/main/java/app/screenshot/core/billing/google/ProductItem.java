/*
 * Wraps a j_2 and copies its sku, title and description into the inherited ProductInfo fields. It
 * keeps the j_2 itself for the billing flow.
 */
package app.screenshot.core.billing.google;

import app.screenshot.core.billing.ProductInfo;

import d.b.a.a.j_2;

/**
 * A Play Store product with the details its billing flow needs.
 */
public class ProductItem extends ProductInfo {

    /**
     * Kept as given; the inherited fields are read from it once, so they don't follow later
     * changes to it.
     */
    public final j_2 skuDetails;

    public ProductItem(j_2 skuDetails) {
        this.skuDetails = skuDetails;
        // The sku comes from a(), and the title and description are read from b with optString.
        sku = skuDetails.a();
        title = skuDetails.b.optString("title");
        description = skuDetails.b.optString("description");
    }
}
