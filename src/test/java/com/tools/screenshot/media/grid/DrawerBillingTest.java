package com.tools.screenshot.media.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J18: the drawer's header follows the billing state; share, checkout and purchase are logged. */
@RunWith(RobolectricTestRunner.class)
public class DrawerBillingTest {

    private static final String SKU = "com.tools.screenshot.remove.ads.recorder";

    @Test
    public void headerFollowsBillingState() throws Exception {
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(null).events;
        events.clear();
        d_2.testProducts.clear();
        d_2.testPurchases.clear();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ComponentName sharer = new ComponentName("com.example.share", "Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter sendText = new IntentFilter(Intent.ACTION_SEND);
        sendText.addCategory(Intent.CATEGORY_DEFAULT);
        sendText.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sharer, sendText);

        // Unpaid: version header; a tap shares the app.
        BottomNavigationDrawerFragment drawer = openDrawer(activity);
        assertTrue(drawer.binding.navigationView.getMenu().getItem(0).isChecked());
        View header = drawer.binding.navigationView.getHeaderView(0);
        assertEquals(activity.getString(R.string.version_format, "1.0"), text(header, R.id.header_title));
        assertEquals(activity.getString(R.string.share_card_subtitle), text(header, R.id.header_desc));
        assertEquals(View.GONE, header.findViewById(R.id.progress_bar_header).getVisibility());
        header.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_app_message), share.getStringExtra(Intent.EXTRA_TEXT));

        // The store offers a product: product header; a tap runs the billing flow.
        d_2.testProducts.add(new j_2("{\"productId\":\"" + SKU
                + "\",\"title\":\"Remove ads (Screen Recorder)\",\"description\":\"No more ads\"}"));
        drawer.dismiss();
        drawer = openDrawer(activity);
        header = drawer.binding.navigationView.getHeaderView(0);
        assertEquals("Remove ads", text(header, R.id.header_title));
        assertEquals("No more ads", text(header, R.id.header_desc));
        header.performClick();
        assertEquals(ProxyBillingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, count(events, "begin_checkout"));

        // The store reports the purchase (twice): premium header, "purchase" logged once.
        Purchase purchase = new Purchase("{\"productId\":\"" + SKU + "\",\"orderId\":\"GPA.1\"}", "signature");
        d_2 billingClient = (d_2) ((GoogleBilling) drawer.headerPresenter.billing).billingClient;
        billingClient.purchasesUpdatedListener.onPurchasesUpdated(v.k, List.of(purchase));
        billingClient.purchasesUpdatedListener.onPurchasesUpdated(v.k, List.of(purchase));
        assertEquals(activity.getString(R.string.you_are_premium_user), text(header, R.id.header_title));
        assertEquals(1, count(events, "purchase"));
        FirebaseAnalytics.Event logged = events.stream().filter(e -> e.name.equals("purchase")).findFirst().get();
        assertEquals("GPA.1", logged.params.getString("transaction_id"));

        // A premium purchase already owned: premium header.
        d_2.testPurchases.add(purchase);
        drawer.dismiss();
        drawer = openDrawer(activity);
        header = drawer.binding.navigationView.getHeaderView(0);
        assertEquals(activity.getString(R.string.you_are_premium_user), text(header, R.id.header_title));
        assertEquals(activity.getString(R.string.thank_you_for_upgrade), text(header, R.id.header_desc));
        assertEquals(1, count(events, "purchase"));
        d_2.testProducts.clear();
        d_2.testPurchases.clear();

        drawer.binding.navigationView.getMenu().performIdentifierAction(R.id.drawer_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("drawer"));
    }

    /** A title without "(", a non-premium SKU after a flow, a premium SKU with no flow, response code 3. */
    @Test
    public void headerAndPurchaseRules() throws Exception {
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(null).events;
        events.clear();
        d_2.testPurchases.clear();
        d_2.testProducts.clear();
        j_2 product = new j_2("{\"productId\":\"" + SKU + "\",\"title\":\"Remove ads\",\"description\":\"d\"}");
        d_2.testProducts.add(product);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationDrawerFragment drawer = openDrawer(activity);
        View header = drawer.binding.navigationView.getHeaderView(0);
        assertEquals("Remove ads", text(header, R.id.header_title));

        header.performClick();
        d_2.testProducts.clear();
        d_2 billingClient = (d_2) ((GoogleBilling) drawer.headerPresenter.billing).billingClient;
        billingClient.purchasesUpdatedListener.onPurchasesUpdated(v.k, List.of(new Purchase("{\"productId\":\"other\"}", "s")));
        assertEquals("Remove ads", text(header, R.id.header_title));
        billingClient.purchasesUpdatedListener.onPurchasesUpdated(v.k, List.of(new Purchase("{\"productId\":\"" + SKU + "\"}", "s")));
        assertEquals(activity.getString(R.string.you_are_premium_user), text(header, R.id.header_title));
        assertEquals(0, count(events, "purchase"));

        g_2.a_2 unavailable = g_2.a();
        unavailable.a = 3;
        drawer.headerPresenter.billing.purchaseResult.setValue(new PurchaseResultImpl(unavailable.a(), false, new ProductItem(product)));
        assertEquals(activity.getString(R.string.version_format, "1.0"), text(header, R.id.header_title));
    }

    private static BottomNavigationDrawerFragment openDrawer(HomeActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.drawer_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (BottomNavigationDrawerFragment) activity.getSupportFragmentManager().findFragmentByTag("drawer");
    }

    private static String text(View header, int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    private static long count(List<FirebaseAnalytics.Event> events, String name) {
        return events.stream().filter(e -> e.name.equals(name)).count();
    }
}
