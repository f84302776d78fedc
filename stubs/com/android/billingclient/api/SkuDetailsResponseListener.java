package com.android.billingclient.api;

import d.b.a.a.g_2;
import d.b.a.a.j_2;

import java.util.List;

/**
 * STAND-IN for the Play Billing client's product query listener (see {@link BillingClient}).
 */
public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(g_2 billingResult, List<j_2> skuDetailsList);
}
