package com.tools.screenshot.media.grid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.abatra.library.android.commons.lifecycle.LifeCycleObserver;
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
import app.util.IntentDumper;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import timber.log.Timber;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binds the drawer header to the billing state and logs "purchase" and "begin_checkout" analytics
 * events. The fragment field must be set before any callback runs, because every method reads it.
 */
public class BottomNavDrawerHeaderPresenter implements LifeCycleObserver {

    /**
     * Every analytics event reports this fixed item (4.99, "USD"), whatever the product's real
     * price.
     */
    public static final CheckoutItem defaultCheckoutItem;

    public final Billing billing;
    public BottomNavigationDrawerFragment fragment;
    /**
     * Set when a billing flow is launched and cleared on every purchases update. A "purchase"
     * event is logged only while this is set, so it is logged at most once per launched flow.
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

    public void onShareClick(View view) {
        String appShareMessage = fragment.getString(R.string.share_app_message);
        new ShareIntent(appShareMessage).start(fragment);
    }

    public static void onViewClick(View view) {}

    /**
     * Shows the premium header when any owned SKU is one of the two premium SKUs. A match implies
     * at least one purchase, so the collection is never empty inside the branch.
     */
    public final void onPurchasesUpdated(Collection<PurchaseRecord> purchases) {
        // Set of SKUs across all purchase records; duplicates collapse.
        ImmutableSet<String> ownedSkus = ImmutableSet.copyOf(FluentIterable.from(purchases).transform(purchaseRecord -> purchaseRecord.sku).toList());
        FluentIterable<String> premiumSkus = FluentIterable.from(Arrays.asList("com.tools.screenshot.removeads.lifetime",
                "com.tools.screenshot.remove.ads.recorder"));
        // Owning any of these products makes the user premium.
        if (premiumSkus.anyMatch(ownedSkus::contains)) {
            showPremiumHeader();

            // Affiliation and order id come from the first record in iteration order, which need
            // not be the premium one.
            PurchaseRecord purchaseRecord = purchases.iterator().next();
            if (pendingPurchase != null) {
                ProductInfo productInfo = pendingPurchase;
                AnalyticsEvent purchaseEvent = IntentDumper.newEvent(fragment.requireContext());
                String itemId = productInfo.sku;
                String itemName = productInfo.title;
                CheckoutItem checkoutItem = defaultCheckoutItem;
                String affiliation = purchaseRecord.affiliation;
                String transactionId = purchaseRecord.orderId;
                purchaseEvent.name = "purchase";
                String currency = checkoutItem.currency;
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
                purchaseEvent.params.bundle.putParcelableArray("items", new Parcelable[]{item});
                purchaseEvent.params.bundle.putString("transaction_id", transactionId);
                purchaseEvent.params.bundle.putString("affiliation", affiliation);
                purchaseEvent.log();
            }
        }
        // Cleared even when no premium SKU matched, so a later update cannot log a purchase for an
        // earlier flow.
        pendingPurchase = null;
    }

    public void onPurchaseUpdated(AtomicBoolean queryInAppProduct, ProductInfo productInfo) {
        showProductHeader(productInfo);
        queryInAppProduct.set(false);
    }

    /**
     * Hides the header progress bar, then shows one of three headers: premium, the purchasable
     * product, or the app version with a share action.
     */
    public final void updateHeader(PurchaseResult result) {
        TransitionManager.beginDelayedTransition(fragment.binding.rootView, null);
        PackageInfo packageInfo = null;
        fragment.binding.navigationView.getHeaderView(0).findViewById(R.id.progress_bar_header).setVisibility(View.GONE);
        // The lambda below can only capture effectively final variables, so the flag lives in a
        // mutable holder. It stays true only when neither the premium nor the product header was
        // bound.
        AtomicBoolean queryInAppProduct = new AtomicBoolean(true);
        PurchaseResultImpl purchaseResult = (PurchaseResultImpl) result;
        if (purchaseResult.isPremium()) {
            showPremiumHeader();
            queryInAppProduct.set(false);
        } else {
            // With response code 3, no product header is tried and the version header is shown.
            // The same happens when the result has no product.
            if (purchaseResult.response.getResponseCode() != 3) {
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
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
                // The version stays empty.
            }
            // A missing PackageInfo yields "", so the version text is formatted with an empty
            // version.
            String appVersionName = com.google.common.base.Optional.fromNullable(packageInfo).transform(info -> info.versionName).or("");
            String description = fragment.getResources().getString(R.string.version_format, appVersionName);
            // In this state, tapping the header shares the app.
            bindHeader(icon, description, fragment.getString(R.string.share_card_subtitle), this::onShareClick);
        }
    }

    public final void showPremiumHeader() {
        bindHeader(new ResourceIcon(R.drawable.ic_premium_24dp), fragment.getString(R.string.you_are_premium_user),
                fragment.getString(R.string.thank_you_for_upgrade), BottomNavDrawerHeaderPresenter::onViewClick);
    }

    /**
     * Always binds the first header view of the navigation view. Each call replaces the previous
     * click listener, so the header reacts only to the latest state.
     */
    public final void bindHeader(Icon icon, String title, String description, View.OnClickListener onClickListener) {
        View headerView = fragment.binding.navigationView.getHeaderView(0);
        icon.setImageIcon(headerView.findViewById(R.id.header_icon));
        ((TextView) headerView.findViewById(R.id.header_title)).setText(title);
        ((TextView) headerView.findViewById(R.id.header_desc)).setText(description);
        headerView.setOnClickListener(onClickListener);
    }

    /**
     * Drops everything from the first '(' on and trims. For example, "Remove Ads (My App)" becomes
     * "Remove Ads". A title without '(' is used unchanged.
     */
    public final void showProductHeader(ProductInfo productInfo) {
        Icon purchaseIcon = new ResourceIcon(R.drawable.ic_premium_24dp);
        String titleWithOutAppName = productInfo.title;
        int index = titleWithOutAppName.indexOf('(');
        if (index != -1) {
            try {
                titleWithOutAppName = titleWithOutAppName.substring(0, index).trim();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        // Tapping this header starts the purchase of this product.
        bindHeader(purchaseIcon, titleWithOutAppName, productInfo.description, view -> launchBillingFlow(productInfo, view));
    }

    /**
     * Records the product as pending before launching, so that a purchases update arriving during
     * the flow logs the "purchase" event. Throws ClassCastException unless billing is a
     * GoogleBilling and productInfo is a ProductItem.
     */
    public void launchBillingFlow(ProductInfo productInfo, View view) {
        pendingPurchase = productInfo;
        Activity activity = fragment.requireActivity();
        GoogleBilling googleBilling = (GoogleBilling) billing;
        SkuDetails skuDetails = ((ProductItem) productInfo).skuDetails;
        googleBilling.billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());

        // Logged whether or not the flow actually started, with the fixed default price.
        AnalyticsEvent beginCheckoutEvent = IntentDumper.newEvent(view.getContext());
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
