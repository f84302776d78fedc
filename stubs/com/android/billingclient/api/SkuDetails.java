package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the Play Billing client's product details (see {@link BillingClient}), read from
 * the same JSON as the real class ("productId", "title", "description").
 */
public final class SkuDetails {

    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }
}
