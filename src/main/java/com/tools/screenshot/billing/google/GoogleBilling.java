/*
 * Google Play implementation of Billing. After setup it ends in one of three ways: a failed
 * result, a premium result when a premium SKU is owned, or an asynchronous lookup of the premium
 * products' details. Every outcome is written to the inherited LiveData fields.
 */
package com.tools.screenshot.billing.google;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.tools.screenshot.billing.Billing;

import app.screenshot.core.billing.PurchaseRecord;
import app.screenshot.core.billing.google.ProductItem;
import app.screenshot.core.billing.google.PurchaseResultImpl;

import d.b.a.a.g_2;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Billing through Google Play: connects on create, publishes the owned purchases, then either the
 * premium state or the premium product on offer; purchases made later are published as they come.
 */
public class GoogleBilling extends Billing implements BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Owning either SKU counts as premium. When neither is owned, both SKUs are the ones whose
     * details are queried.
     */
    public static final List<String> PREMIUM_SKUS = Arrays.asList("com.tools.screenshot.removeads.lifetime",
            "com.tools.screenshot.remove.ads.recorder");

    public final BillingClient billingClient;

    public GoogleBilling(Context context) {
        // The client reports later purchases to this object's onPurchasesUpdated. Pending
        // purchases are enabled when the client is built.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        billingClient.startConnection(this);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        billingClient.endConnection();
    }

    @Override
    public void onBillingSetupFinished(g_2 billingResult) {
        // When the field a of the setup result is not OK, the result published has premium false
        // and no product, and purchases is never set.
        if (billingResult.a != BillingClient.BillingResponseCode.OK) {
            purchaseResult.setValue(new PurchaseResultImpl(billingResult, false, null));
            return;
        }
        Purchase.PurchasesResult owned = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<PurchaseRecord> records = toRecords(owned.getPurchasesList());
        purchases.setValue(records);
        // Any owned record with a premium SKU ends the flow with a true result that carries the
        // purchase query's own billing result.
        if (records.stream().anyMatch(record -> PREMIUM_SKUS.contains(record.sku))) {
            purchaseResult.setValue(new PurchaseResultImpl(owned.getBillingResult(), true, null));
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(PREMIUM_SKUS)
                .setType(BillingClient.SkuType.INAPP).build();
        // Only the first returned details entry is offered. A null or empty list gives a null
        // product, for example when the store returns details for neither SKU.
        billingClient.querySkuDetailsAsync(params, (response, skuDetailsList) -> purchaseResult.setValue(
                new PurchaseResultImpl(response, false, skuDetailsList == null || skuDetailsList.isEmpty()
                        ? null : new ProductItem(skuDetailsList.get(0)))));
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(g_2 billingResult, List<Purchase> list) {
        // A non-OK update, or a null list, leaves the published purchases as they are. An OK
        // update replaces the whole list with the purchases passed in.
        if (billingResult.a == BillingClient.BillingResponseCode.OK && list != null) {
            purchases.setValue(toRecords(list));
        }
    }

    private static List<PurchaseRecord> toRecords(List<Purchase> list) {
        // Each purchase becomes a record holding its SKU, the fixed store name "Google Play" and
        // its order id.
        return list.stream().map(purchase -> new PurchaseRecord(purchase.getSku(), "Google Play", purchase.getOrderId()))
                .collect(Collectors.toList());
    }
}
