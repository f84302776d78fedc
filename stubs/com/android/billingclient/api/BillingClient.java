package com.android.billingclient.api;

import android.content.Context;

import d.b.a.a.d_2;

/**
 * STAND-IN for the Play Billing client, which can't be had here: the calls the app makes. The
 * client built is the stand-in {@link d_2}, which answers unpaid.
 */
public abstract class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    /**
     * The context is ignored, and build checks neither the listener nor pending purchases, where
     * the library's build throws IllegalArgumentException if either is missing.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            d_2 client = new d_2(listener);
            client.p = pendingPurchases;
            return client;
        }
    }
}
