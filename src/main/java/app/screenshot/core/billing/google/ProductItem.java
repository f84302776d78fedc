package app.screenshot.core.billing.google;

import com.android.billingclient.api.SkuDetails;

import app.screenshot.core.billing.ProductInfo;

/**
 * A Play Store product with the details its billing flow needs.
 */
public class ProductItem extends ProductInfo {

    public final SkuDetails skuDetails;

    public ProductItem(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        sku = skuDetails.getSku();
        title = skuDetails.getTitle();
        description = skuDetails.getDescription();
    }
}
