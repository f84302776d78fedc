package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Play Billing client, which can't be had here. It answers unpaid: the
 * connection succeeds, no purchases are owned and product queries answer BILLING_UNAVAILABLE.
 * Only a test's own call may give it a product ({@link #testProducts}) or a purchase
 * ({@link #testPurchases}, or a call of {@link #purchasesUpdatedListener}).
 */
public class BillingClient {

    /** Products a test offers; while empty, product queries answer BILLING_UNAVAILABLE. */
    public static final List<SkuDetails> testProducts = new ArrayList<>();
    /** Purchases a test owns; empty by default. */
    public static final List<Purchase> testPurchases = new ArrayList<>();

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>(testPurchases));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (testProducts.isEmpty()) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.BILLING_UNAVAILABLE), null);
        } else {
            listener.onSkuDetailsResponse(result(BillingResponseCode.OK), new ArrayList<>(testProducts));
        }
    }

    /** Starts the (stand-in) purchase screen, as the real client does; no purchase follows. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        activity.startActivity(new Intent(activity, ProxyBillingActivity.class)
                .putExtra("sku", params.skuDetails.getSku()));
        return result(BillingResponseCode.OK);
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
