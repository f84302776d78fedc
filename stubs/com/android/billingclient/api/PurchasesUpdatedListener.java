package com.android.billingclient.api;

import java.util.List;

/**
 * STAND-IN for the Play Billing client's purchases listener (see {@link BillingClient}).
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
