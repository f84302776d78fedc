package com.android.billingclient.api;

/**
 * STAND-IN for the Play Billing client's connection listener (see {@link BillingClient}).
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
