/*
 * Robolectric tests of the drawer header in HomeActivity as billing state changes. Products and
 * owned purchases are planted in the static lists d_2.testProducts and d_2.testPurchases. Purchase
 * updates are pushed straight into the purchasesUpdatedListener on the drawer's billing client,
 * and analytics are read from the events list of FirebaseAnalytics. Because those lists are
 * static, clearStore empties them before and after every test. The header helper dismisses and
 * reopens the drawer, so each check after a change to the store reads a newly built header.
 */
package com.tools.screenshot.media.grid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.screenshot.R;
import com.tools.screenshot.billing.google.GoogleBilling;
import com.tools.screenshot.home.HomeActivity;

import app.screenshot.core.billing.google.ProductItem;
import app.screenshot.core.billing.google.PurchaseResultImpl;

import d.b.a.a.d_2;
import d.b.a.a.g_2;
import d.b.a.a.j_2;
import d.b.a.a.v;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The drawer's header follows the billing state; share, checkout and purchase are logged. */
@RunWith(RobolectricTestRunner.class)
public class DrawerBillingTest {

    /**
     * Product id used both for the planted product and for the purchases, e.g. its title "Remove
     * ads (Screen Recorder)" is expected to show as "Remove ads".
     */
    private static final String SKU = "com.tools.screenshot.remove.ads.recorder";
    /**
     * The list is kept for the whole class, and count and the purchase lookup both read it, so
     * clearStore must empty it for counts to start at zero.
     */
    private final List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(null).events;
    /**
     * Replaced by every header call, and purchased reaches the billing client through it, so
     * header must have run before purchased.
     */
    private BottomNavigationDrawerFragment drawer;

    @Before
    @After
    public void clearStore() {
        events.clear();
        d_2.testProducts.clear();
        d_2.testPurchases.clear();
    }

    @Test
    public void headerFollowsBillingState() throws Exception {
        // The activity is built before any product is planted, so the first header shows the
        // unpaid version state.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A share target with an ACTION_SEND text/plain filter is registered so the header's share
        // intent has an activity to resolve to.
        ComponentName sharer = new ComponentName("com.example.share", "Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter sendText = new IntentFilter(Intent.ACTION_SEND);
        sendText.addCategory(Intent.CATEGORY_DEFAULT);
        sendText.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sharer, sendText);

        // Unpaid: version header; a tap shares the app.
        View header = header(activity);
        // The first menu item is expected to start out checked.
        assertTrue(drawer.binding.navigationView.getMenu().getItem(0).isChecked());
        assertEquals(activity.getString(R.string.version_format, "1.0"), text(header, R.id.header_title));
        assertEquals(activity.getString(R.string.share_card_subtitle), text(header, R.id.header_desc));
        assertEquals(View.GONE, header.findViewById(R.id.progress_bar_header).getVisibility());
        // With no product offered, a tap shares the app instead of starting a purchase.
        header.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_app_message), share.getStringExtra(Intent.EXTRA_TEXT));

        // The store offers a product: product header; a tap runs the billing flow.
        d_2.testProducts.add(new j_2("{\"productId\":\"" + SKU
                + "\",\"title\":\"Remove ads (Screen Recorder)\",\"description\":\"No more ads\"}"));
        // The drawer is reopened because the header already shown still reflects the store as it
        // was when the drawer opened.
        header = header(activity);
        assertEquals("Remove ads", text(header, R.id.header_title));
        assertEquals("No more ads", text(header, R.id.header_desc));
        header.performClick();
        // The billing flow shows up as a started ProxyBillingActivity.
        assertEquals(ProxyBillingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tap also logs exactly one begin_checkout event.
        assertEquals(1, count("begin_checkout"));

        // The store reports the purchase (twice): premium header, "purchase" logged once.
        Purchase purchase = new Purchase("{\"productId\":\"" + SKU + "\",\"orderId\":\"GPA.1\"}", "signature");
        // The same purchase is delivered twice to check that "purchase" is logged once and not
        // once per report.
        purchased(purchase);
        purchased(purchase);
        // This header is not reopened, so the premium title comes from an update in place.
        assertEquals(activity.getString(R.string.you_are_premium_user), text(header, R.id.header_title));
        assertEquals(1, count("purchase"));
        FirebaseAnalytics.Event logged = events.stream().filter(e -> e.name.equals("purchase")).findFirst().get();
        // transaction_id carries the orderId from the purchase JSON, here GPA.1.
        assertEquals("GPA.1", logged.params.getString("transaction_id"));

        // A premium purchase already owned: premium header.
        d_2.testPurchases.add(purchase);
        header = header(activity);
        assertEquals(activity.getString(R.string.you_are_premium_user), text(header, R.id.header_title));
        assertEquals(activity.getString(R.string.thank_you_for_upgrade), text(header, R.id.header_desc));
        assertEquals(1, count("purchase"));

        // Selecting home dismisses the drawer, and idling lets the dismissal finish before the
        // lookup by tag.
        drawer.binding.navigationView.getMenu().performIdentifierAction(R.id.drawer_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("drawer"));
    }

    /** A title without "(", a non-premium SKU after a flow, a premium SKU with no flow, response code 3. */
    @Test
    public void headerAndPurchaseRules() throws Exception {
        // A title with no "(" is expected to show unchanged.
        j_2 product = new j_2("{\"productId\":\"" + SKU + "\",\"title\":\"Remove ads\",\"description\":\"d\"}");
        d_2.testProducts.add(product);
        // Here the product is planted before the activity is built, so the first header already
        // shows it.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View header = header(activity);
        assertEquals("Remove ads", text(header, R.id.header_title));

        // Clearing the products after the tap leaves the header that is already shown unchanged.
        header.performClick();
        d_2.testProducts.clear();
        // A purchase with another product id leaves the header as it was.
        purchased(new Purchase("{\"productId\":\"other\"}", "s"));
        assertEquals("Remove ads", text(header, R.id.header_title));
        // The premium id switches the header to premium, yet the purchase count stays 0 in this
        // sequence.
        purchased(new Purchase("{\"productId\":\"" + SKU + "\"}", "s"));
        assertEquals(activity.getString(R.string.you_are_premium_user), text(header, R.id.header_title));
        assertEquals(0, count("purchase"));

        // The object from g_2.a() gets field a set to 3, and its a() result is wrapped in a
        // PurchaseResultImpl posted directly to the presenter's purchaseResult.
        g_2.a_2 unavailable = g_2.a();
        unavailable.a = 3;
        drawer.headerPresenter.billing.purchaseResult.setValue(new PurchaseResultImpl(unavailable.a(), false, new ProductItem(product)));
        // With that result the header falls back to the version title, even though it showed
        // premium just before.
        assertEquals(activity.getString(R.string.version_format, "1.0"), text(header, R.id.header_title));
    }

    /** Opens the drawer afresh and gives its header. */
    private View header(HomeActivity activity) {
        // The old drawer is dismissed and the looper idled first, so the tag lookup finds the new
        // fragment and not the dismissed one.
        if (drawer != null) drawer.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer button is expected to add the fragment under the tag "drawer".
        activity.findViewById(R.id.drawer_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drawer = (BottomNavigationDrawerFragment) activity.getSupportFragmentManager().findFragmentByTag("drawer");
        return drawer.binding.navigationView.getHeaderView(0);
    }

    /**
     * Delivers a one-element list with v.k to the listener directly; the casts need the
     * presenter's billing to be a GoogleBilling whose billingClient is a d_2.
     */
    private void purchased(Purchase purchase) {
        ((d_2) ((GoogleBilling) drawer.headerPresenter.billing).billingClient).purchasesUpdatedListener.onPurchasesUpdated(v.k, List.of(purchase));
    }

    /**
     * The id must name a TextView inside the header, otherwise the cast fails.
     */
    private static String text(View header, int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    /**
     * Counts events by name, e.g. after the duplicate report count("purchase") is 1.
     */
    private long count(String name) {
        return events.stream().filter(e -> e.name.equals(name)).count();
    }
}
