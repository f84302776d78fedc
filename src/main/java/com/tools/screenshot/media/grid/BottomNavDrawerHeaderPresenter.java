/*
 * Drives the header of a bottom navigation drawer from billing state, and starts an in-app
 * purchase when the header offer is tapped. The owning fragment sets the fragment field and
 * subscribes updateHeader and onPurchasesUpdated to the billing live data. updateHeader binds one
 * of three headers through bindHeader: premium, a product offer, or the app version with a share
 * action. Tapping an offer runs launchBillingFlow, which stores the product in pendingPurchase,
 * asks the billing client for a buy intent with a five-second timeout and logs begin_checkout.
 * When onPurchasesUpdated later sees a premium SKU, it logs a purchase event for pendingPurchase
 * and then clears it.
 */
package com.tools.screenshot.media.grid;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.abatra.library.android.commons.lifecycle.LifeCycleObserver;
import com.android.billingclient.api.ProxyBillingActivity;
import com.tools.screenshot.R;
import com.tools.screenshot.billing.Billing;
import com.tools.screenshot.billing.google.GoogleBilling;

import app.analytics.AnalyticsEvent;
import app.library.android.commons.analytics.item.CheckoutItem;
import app.library.android.commons.core.intent.ShareIntent;
import app.ui.icon.Icon;
import app.ui.icon.ResourceIcon;
import app.screenshot.core.billing.ProductInfo;
import app.screenshot.core.billing.PurchaseRecord;
import app.screenshot.core.billing.PurchaseResult;
import app.screenshot.core.billing.google.ProductItem;
import app.screenshot.core.billing.google.PurchaseResultImpl;
import app.util.Analytics;

import d.b.a.a.d_2;
import d.b.a.a.f_2;
import d.b.a.a.g_2;
import d.b.a.a.j_2;
import d.b.a.a.m;
import d.b.a.a.n;
import d.b.a.a.p;
import d.b.a.a.v;
import d.g.b.b.f.g.b_2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class BottomNavDrawerHeaderPresenter implements LifeCycleObserver {

    /**
     * Fixed price and currency sent with every checkout and purchase event, whatever the real
     * product costs; it is built once in the static block.
     */
    public static final CheckoutItem defaultCheckoutItem;

    public final Billing billing;
    /**
     * Must be set before any other method runs, because every header method reads its binding,
     * resources or context.
     */
    public BottomNavigationDrawerFragment fragment;
    /**
     * Product whose billing flow was launched last. onPurchasesUpdated reads and clears it, so a
     * purchase event is logged at most once per launch.
     */
    public ProductInfo pendingPurchase;

    static {
        CheckoutItem checkoutItem = new CheckoutItem();
        checkoutItem.price = 4.99;
        checkoutItem.currency = "USD";
        defaultCheckoutItem = checkoutItem;
    }

    public BottomNavDrawerHeaderPresenter(Billing billing) {
        this.billing = billing;
    }

    /**
     * Shares the app's share message by starting a ShareIntent from the fragment; the clicked view
     * is ignored.
     */
    public void onShareClick(View view) {
        String appShareMessage = fragment.getString(R.string.share_app_message);
        new ShareIntent(appShareMessage).start(fragment);
    }

    /**
     * No-op listener for the premium header. Binding it replaces any earlier listener, such as the
     * one that launches billing.
     */
    public static void onViewClick(View view) {}

    /**
     * Shows the premium header when any owned SKU is one of the two premium SKUs. If a launch is
     * pending, it also logs a purchase event; pendingPurchase is cleared in every case.
     */
    public final void onPurchasesUpdated(Collection<PurchaseRecord> purchases) {
        // Owned SKUs as a set, so duplicates collapse and the membership checks below are constant
        // time.
        ImmutableSet<String> ownedSkus = ImmutableSet.copyOf(FluentIterable.from(purchases).transform(purchaseRecord -> purchaseRecord.sku).toList());
        FluentIterable<String> premiumSkus = FluentIterable.from(Arrays.asList("com.tools.screenshot.removeads.lifetime",
                "com.tools.screenshot.remove.ads.recorder"));
        // Owning any of these products makes the user premium.
        if (premiumSkus.anyMatch(ownedSkus::contains)) {
            showPremiumHeader();

            // The match guarantees at least one record. The first record supplies the transaction
            // id and affiliation, even when it is not the record that matched.
            PurchaseRecord purchaseRecord = purchases.iterator().next();
            if (pendingPurchase != null) {
                ProductInfo productInfo = pendingPurchase;
                AnalyticsEvent purchaseEvent = Analytics.newEvent(fragment.requireContext());
                String itemId = productInfo.sku;
                String itemName = productInfo.title;
                // Value and price come from the fixed default, for example value 4.99 and currency
                // USD, not from the product.
                CheckoutItem checkoutItem = defaultCheckoutItem;
                String affiliation = purchaseRecord.affiliation;
                String transactionId = purchaseRecord.orderId;
                purchaseEvent.name = "purchase";
                String currency = checkoutItem.currency;
                // Null fields are left out of the bundle instead of being written as null.
                if (currency != null) {
                    purchaseEvent.params.bundle.putString("currency", currency);
                }
                purchaseEvent.params.bundle.putDouble("value", checkoutItem.price);
                Bundle item = new Bundle();
                if (itemId != null) {
                    item.putString("item_id", itemId);
                }
                if (itemName != null) {
                    item.putString("item_name", itemName);
                }
                item.putDouble("price", checkoutItem.price);
                // The item bundle is sent as a one-element Parcelable array under items.
                purchaseEvent.params.bundle.putParcelableArray("items", new Parcelable[]{item});
                purchaseEvent.params.bundle.putString("transaction_id", transactionId);
                purchaseEvent.params.bundle.putString("affiliation", affiliation);
                purchaseEvent.log();
            }
        }
        // Cleared even when no premium SKU matched, so a later update cannot log a purchase for
        // this launch.
        pendingPurchase = null;
    }

    /**
     * Shows the offer header and clears the flag, so updateHeader skips its version fallback.
     */
    public void onPurchaseUpdated(AtomicBoolean queryInAppProduct, ProductInfo productInfo) {
        showProductHeader(productInfo);
        queryInAppProduct.set(false);
    }

    /**
     * Runs for each purchase result: hides the header progress bar, then binds exactly one header.
     */
    public final void updateHeader(PurchaseResult result) {
        TransitionManager.beginDelayedTransition(fragment.binding.rootView, null);
        PackageInfo packageInfo = null;
        fragment.binding.navigationView.getHeaderView(0).findViewById(R.id.progress_bar_header).setVisibility(View.GONE);
        // Stays true only when neither the premium header nor a product header was bound. It is an
        // AtomicBoolean so the lambda below can change it.
        AtomicBoolean queryInAppProduct = new AtomicBoolean(true);
        // The cast requires the Google implementation; any other PurchaseResult throws
        // ClassCastException.
        PurchaseResultImpl purchaseResult = (PurchaseResultImpl) result;
        if (purchaseResult.isPremium()) {
            showPremiumHeader();
            queryInAppProduct.set(false);
        } else {
            // With response code 3 no product is tried, so the version header follows. Otherwise,
            // a present product binds the offer and clears the flag.
            if (purchaseResult.response.a != 3) {
                purchaseResult.product().ifPresent(productInfo -> onPurchaseUpdated(queryInAppProduct, productInfo));
            }
        }
        // No product header was shown, so the app version is shown instead.
        if (queryInAppProduct.get()) {
            Icon icon = new ResourceIcon(R.drawable.ic_round_control_camera_24)
                    .tintedIcon(fragment.requireContext(), ContextCompat.getColor(fragment.requireContext(), R.color.materialIcon));

            Context context = fragment.getContext();
            String packageName = context.getPackageName();
            try {
                // A missing package leaves packageInfo null, and the next line turns that into an
                // empty version name.
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
                // The version stays empty.
            }
            // For versionName 1.2, the description is version_format filled with 1.2; a null
            // packageInfo gives an empty string.
            String appVersionName = com.google.common.base.Optional.fromNullable(packageInfo).transform(info -> info.versionName).or("");
            String description = fragment.getResources().getString(R.string.version_format, appVersionName);
            // Tapping this header shares the app.
            bindHeader(icon, description, fragment.getString(R.string.share_card_subtitle), this::onShareClick);
        }
    }

    public final void showPremiumHeader() {
        bindHeader(new ResourceIcon(R.drawable.ic_premium_24dp), fragment.getString(R.string.you_are_premium_user),
                fragment.getString(R.string.thank_you_for_upgrade), BottomNavDrawerHeaderPresenter::onViewClick);
    }

    /**
     * Fills header view 0 of the navigation view with the icon, title and description, and
     * replaces its click listener. All three header kinds go through here.
     */
    public final void bindHeader(Icon icon, String title, String description, View.OnClickListener onClickListener) {
        View headerView = fragment.binding.navigationView.getHeaderView(0);
        icon.setImageIcon(headerView.findViewById(R.id.header_icon));
        ((TextView) headerView.findViewById(R.id.header_title)).setText(title);
        ((TextView) headerView.findViewById(R.id.header_desc)).setText(description);
        headerView.setOnClickListener(onClickListener);
    }

    public final void showProductHeader(ProductInfo productInfo) {
        Icon purchaseIcon = new ResourceIcon(R.drawable.ic_premium_24dp);
        String titleWithOutAppName = productInfo.title;
        // Cuts the title at the first parenthesis and trims it, for example "Remove Ads
        // (Screenshot)" becomes "Remove Ads". A title with no parenthesis is used as is; one
        // starting with a parenthesis becomes empty.
        int index = titleWithOutAppName.indexOf('(');
        if (index != -1) {
            try {
                titleWithOutAppName = titleWithOutAppName.substring(0, index).trim();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        // Tapping the offer launches billing for this product with the tapped view.
        bindHeader(purchaseIcon, titleWithOutAppName, productInfo.description, view -> launchBillingFlow(productInfo, view));
    }

    /**
     * Marks the product pending, then drives the billing client directly: it validates the SKU
     * list, builds flow parameters, checks client support, requests a buy intent and starts the
     * proxy activity. Each failure path reports a result through c and leaves the labelled block.
     * begin_checkout is logged afterwards unless something above throws.
     */
    public void launchBillingFlow(ProductInfo productInfo, View view) {
        // Set before launching, so onPurchasesUpdated can attribute the next premium purchase to
        // this product, even if this launch stops early.
        pendingPurchase = productInfo;
        Activity activity = fragment.requireActivity();
        // Both casts require the Google billing implementation and a ProductItem product.
        GoogleBilling googleBilling = (GoogleBilling) billing;
        j_2 skuDetails = ((ProductItem) productInfo).skuDetails;
        ArrayList<j_2> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails);

        // Validates the SKUs of the flow.
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        // A null skuDetails on the product fails here with IllegalArgumentException.
        for (j_2 details : skuDetailsList) {
            if (details == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        // With several SKUs, all must share the first one's type. Their package names must all
        // equal the first one's, or all be empty when the first is empty.
        if (skuDetailsList.size() > 1) {
            j_2 firstDetails = skuDetailsList.get(0);
            String type = firstDetails.b();
            for (j_2 details : skuDetailsList) {
                if (!type.equals(details.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = firstDetails.c();
            if (TextUtils.isEmpty(packageName)) {
                for (j_2 details : skuDetailsList) {
                    if (!TextUtils.isEmpty(details.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            } else {
                for (j_2 details : skuDetailsList) {
                    if (!packageName.equals(details.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
        }

        // Only the SKU list in g is set. Every other field is null, zero or false, so no old SKU,
        // account, profile, proration or vr extra is sent.
        f_2 flowParams = new f_2(null);
        flowParams.a = null;
        flowParams.b = null;
        flowParams.e = null;
        flowParams.c = null;
        flowParams.d = null;
        flowParams.f = 0;
        flowParams.g = skuDetailsList;
        flowParams.h = false;

        d_2 billingClient = (d_2) googleBilling.billingClient;
        launch:
        {
            // If a() is false, c receives v.l and nothing is launched.
            if (!billingClient.a()) {
                billingClient.c(v.l);
            } else {
                ArrayList<j_2> selectedSkuDetails = new ArrayList<>();
                selectedSkuDetails.addAll(flowParams.g);
                j_2 selected = selectedSkuDetails.get(0);
                String skuType = selected.b();
                // Subscription SKUs need h on the client; without it the flow stops with v.n.
                if (skuType.equals("subs") && !billingClient.h) {
                    b_2.h("BillingClient", "Current client doesn't support subscriptions.");
                    billingClient.c(v.n);
                } else {
                    boolean hasOldSku = flowParams.c != null;
                    // An old SKU needs i on the client; c is null here, so this check passes.
                    if (!hasOldSku || billingClient.i) {
                        boolean allHavePackageName = true;
                        for (j_2 details : flowParams.g) {
                            if (details.c().isEmpty()) {
                                allHavePackageName = false;
                                break;
                            }
                        }
                        // Any extra field set, or every SKU having a non-empty package name,
                        // requires j. For example, one SKU with a package name on a client without
                        // j stops with v.h.
                        boolean hasExtraParams = flowParams.h || flowParams.b != null || flowParams.a != null
                                || flowParams.e != null || flowParams.f != 0 || allHavePackageName;
                        if (hasExtraParams && !billingClient.j) {
                            b_2.h("BillingClient", "Current client doesn't support extra params for buy intent.");
                            billingClient.c(v.h);
                        } else {
                            String skuDetailsString = "";
                            // Joins the SKU details for log lines, separated by ", ", for example
                            // two details give "A, B".
                            for (int i = 0; i < selectedSkuDetails.size(); i++) {
                                skuDetailsString = skuDetailsString + selectedSkuDetails.get(i);
                                if (i < selectedSkuDetails.size() - 1) {
                                    skuDetailsString = skuDetailsString.concat(", ");
                                }
                            }
                            b_2.e("BillingClient",
                                    "Constructing buy intent for " + skuDetailsString + ", item type: " + skuType);

                            // Requests the buy intent from the billing service.
                            Future<?> future;
                            // With j the request carries an extras bundle built below; otherwise
                            // it uses m when an old SKU is set, or p for a plain purchase.
                            if (billingClient.j) {
                                boolean l_3 = billingClient.l_3;
                                boolean pendingPurchasesEnabled = billingClient.p;
                                String libraryVersion = billingClient.b;
                                Bundle extraParamsBundle = new Bundle();
                                extraParamsBundle.putString("playBillingLibraryVersion", libraryVersion);
                                int prorationMode = flowParams.f;
                                if (prorationMode != 0) {
                                    extraParamsBundle.putInt("prorationMode", prorationMode);
                                }
                                if (!TextUtils.isEmpty(flowParams.b)) {
                                    extraParamsBundle.putString("accountId", flowParams.b);
                                }
                                if (!TextUtils.isEmpty(flowParams.e)) {
                                    extraParamsBundle.putString("obfuscatedProfileId", flowParams.e);
                                }
                                if (flowParams.h) {
                                    extraParamsBundle.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(flowParams.c)) {
                                    extraParamsBundle.putStringArrayList("skusToReplace",
                                            new ArrayList<>(Arrays.asList(flowParams.c)));
                                }
                                if (!TextUtils.isEmpty(flowParams.d)) {
                                    extraParamsBundle.putString("oldSkuPurchaseToken", flowParams.d);
                                }
                                // enablePendingPurchases is added only when both l_3 and p are set
                                // on the client.
                                if (l_3 && pendingPurchasesEnabled) {
                                    extraParamsBundle.putBoolean("enablePendingPurchases", true);
                                }
                                // skuDetailsToken, skuPackageName and accountName are added only
                                // when non-empty.
                                if (!selected.b.optString("skuDetailsToken").isEmpty()) {
                                    extraParamsBundle.putString("skuDetailsToken", selected.b.optString("skuDetailsToken"));
                                }
                                if (!TextUtils.isEmpty(selected.c())) {
                                    extraParamsBundle.putString("skuPackageName", selected.c());
                                }
                                if (!TextUtils.isEmpty(billingClient.r)) {
                                    extraParamsBundle.putString("accountName", billingClient.r);
                                }
                                // SKUs after the first are listed in additionalSkus by their a()
                                // value; with one SKU this step is skipped.
                                if (selectedSkuDetails.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(selectedSkuDetails.size() - 1);
                                    for (int i = 1; i < selectedSkuDetails.size(); i++) {
                                        additionalSkus.add(selectedSkuDetails.get(i).a());
                                    }
                                    extraParamsBundle.putStringArrayList("additionalSkus", additionalSkus);
                                }
                                // l_3 takes priority: true gives 9, otherwise h true gives 7, else
                                // 6. With h false here, the result is 9 or 6.
                                int apiVersion = billingClient.l_3 ? 9 : flowParams.h ? 7 : 6;
                                future = billingClient.d(new n(billingClient, apiVersion, selected, skuType, flowParams,
                                        extraParamsBundle), 5000L, null);
                            } else {
                                future = hasOldSku ? billingClient.d(new m(billingClient, flowParams, selected), 5000L, null)
                                        : billingClient.d(new p(billingClient, selected, skuType), 5000L, null);
                            }
                            try {
                                // Blocks the calling thread, which is the click handler's thread,
                                // for up to 5000 ms while the buy intent is requested.
                                Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = b_2.a(buyIntentBundle, "BillingClient");
                                String debugMessage = b_2.g(buyIntentBundle, "BillingClient");
                                // A non-zero code is reported to the client as a result carrying
                                // that code and debug message, and no activity starts.
                                if (responseCode != 0) {
                                    b_2.h("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    g_2.a_2 resultBuilder = g_2.a();
                                    resultBuilder.a = responseCode;
                                    resultBuilder.b = debugMessage;
                                    billingClient.c(resultBuilder.a());
                                    break launch;
                                }
                                // The buy PendingIntent and the client's receiver s are handed to
                                // ProxyBillingActivity, which is started from the fragment's
                                // activity.
                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                intent.putExtra("result_receiver", billingClient.s);
                                intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                activity.startActivity(intent);
                            } catch (TimeoutException | CancellationException e) {
                                b_2.h("BillingClient", "Time out while launching billing flow: ; for sku: "
                                        + skuDetailsString + "; try to reconnect");
                                billingClient.c(v.m);
                                break launch;
                            } catch (Exception e) {
                                b_2.h("BillingClient", "Exception while launching billing flow: ; for sku: "
                                        + skuDetailsString + "; try to reconnect");
                                billingClient.c(v.l);
                                break launch;
                            }
                            g_2 okResult = v.k;
                        }
                    } else {
                        b_2.h("BillingClient", "Current client doesn't support subscriptions update.");
                        billingClient.c(v.o);
                    }
                }
            }
        }

        // begin_checkout is logged with the fixed default values whether the launch succeeded or
        // stopped early; only an exception thrown above skips it.
        AnalyticsEvent beginCheckoutEvent = Analytics.newEvent(view.getContext());
        String itemId = productInfo.sku;
        String itemName = productInfo.title;
        CheckoutItem checkoutItem = defaultCheckoutItem;
        beginCheckoutEvent.name = "begin_checkout";
        String currency = checkoutItem.currency;
        if (currency != null) {
            beginCheckoutEvent.params.bundle.putString("currency", currency);
        }
        beginCheckoutEvent.params.bundle.putDouble("value", checkoutItem.price);
        Bundle item = new Bundle();
        if (itemId != null) {
            item.putString("item_id", itemId);
        }
        if (itemName != null) {
            item.putString("item_name", itemName);
        }
        item.putDouble("price", checkoutItem.price);
        beginCheckoutEvent.params.bundle.putParcelableArray("items", new Parcelable[]{item});
        beginCheckoutEvent.log();
    }

}
