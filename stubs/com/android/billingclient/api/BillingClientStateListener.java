package com.android.billingclient.api;

import d.b.a.a.g_2;

/**
 * STAND-IN for the Play Billing client's connection listener (see {@link BillingClient}).
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(g_2 billingResult);

    void onBillingServiceDisconnected();
}
