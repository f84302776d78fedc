/*
 * Bundles a Play Store response, a premium flag and the product on offer into one PurchaseResult.
 * All three are fixed at construction. Callers read the flag through isPremium() and the product
 * through product(), which turns a missing product into an empty Optional instead of null.
 */
package app.screenshot.core.billing.google;

import app.screenshot.core.billing.ProductInfo;
import app.screenshot.core.billing.PurchaseResult;

import d.b.a.a.g_2;

import java.util.Optional;

/**
 * The Play Store's answer: its response, whether a premium product is owned and the product on
 * offer, if any.
 */
public class PurchaseResultImpl implements PurchaseResult {

    public final g_2 response;
    public final boolean premium;
    public final ProductInfo productInfo;

    public PurchaseResultImpl(g_2 response, boolean premium, ProductInfo productInfo) {
        this.response = response;
        this.premium = premium;
        this.productInfo = productInfo;
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * Empty when no product was passed in; for example, new PurchaseResultImpl(response, true,
     * null).product() is empty.
     */
    public Optional<ProductInfo> product() {
        return Optional.ofNullable(productInfo);
    }
}
