package com.android.billingclient.api;

import d.b.a.a.g_2;

import java.util.List;

/**
 * STAND-IN for the Play Billing client's purchases listener (see {@link BillingClient}).
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(g_2 billingResult, List<Purchase> purchases);
}
