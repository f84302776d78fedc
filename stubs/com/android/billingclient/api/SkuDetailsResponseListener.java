package com.android.billingclient.api;

import java.util.List;

/**
 * STAND-IN for the Play Billing client's product query listener (see {@link BillingClient}).
 */
public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
