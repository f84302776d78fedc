package com.android.billingclient.api;

import d.b.a.a.g_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * STAND-IN for the Play Billing client's purchase (see {@link BillingClient}), read from the same
 * JSON as the real class ("productId", "orderId").
 */
public final class Purchase {

    private final JSONObject json;

    /**
     * The signature is dropped, unlike the library's Purchase, which keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public static final class PurchasesResult {
        private final g_2 billingResult;
        private final List<Purchase> purchaseList;

        public PurchasesResult(g_2 billingResult, List<Purchase> purchaseList) {
            this.billingResult = billingResult;
            this.purchaseList = purchaseList;
        }

        public g_2 getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchaseList;
        }
    }
}
