package app.screenshot.core.billing;

/**
 * What the store answered about the user's premium state and the offered product.
 */
public interface PurchaseResult {
}
