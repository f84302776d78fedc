/*
 * Immutable record of one owned purchase: its sku, affiliation and order id, all fixed at
 * construction.
 */
package app.screenshot.core.billing;

/**
 * A purchase the user owns.
 */
public class PurchaseRecord {

    public final String sku;
    public final String affiliation;
    public final String orderId;

    public PurchaseRecord(String sku, String affiliation, String orderId) {
        this.sku = sku;
        this.affiliation = affiliation;
        this.orderId = orderId;
    }
}
