package d.b.a.a;

import android.os.ResultReceiver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * STAND-IN for the Play Billing client (its BillingClientImpl), which can't be had here, under the
 * name the code uses. It answers unpaid: the connection succeeds, no purchases are owned, product
 * queries and buy intents answer BILLING_UNAVAILABLE. Only a test's own call may give it a product
 * ({@link #testProducts}) or a purchase ({@link #testPurchases}, or a call of
 * {@link #purchasesUpdatedListener}).
 */
public class d_2 extends BillingClient {

    /** Products a test offers; while empty, product queries answer BILLING_UNAVAILABLE. */
    public static final List<j_2> testProducts = new ArrayList<>();
    /** Purchases a test owns; empty by default. */
    public static final List<Purchase> testPurchases = new ArrayList<>();

    /** Subscriptions, subscription updates, extra buy-intent params and API 9 supported: set on connection. */
    public boolean h, i, j, l_3;
    /** Pending purchases enabled. */
    public boolean p;
    /** Library version. */
    public String b = "3.0.3";
    /** Account name: none. */
    public String r;
    /** Receiver of the purchase screen's result: none, as the stand-in screen sends nothing back. */
    public ResultReceiver s;
    public final PurchasesUpdatedListener purchasesUpdatedListener;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean ready;

    public d_2(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Setup finishes synchronously on the caller's thread without binding any service, where
        // the library reports back only after binding to Google Play's billing service.
        ready = h = i = j = l_3 = true;
        listener.onBillingSetupFinished(v.k);
    }

    @Override
    public void endConnection() {
        ready = false;
        executor.shutdown();
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // Answers with a copy of testPurchases whatever skuType is asked, where the library
        // queries Google Play.
        return new Purchase.PurchasesResult(v.k, new ArrayList<>(testPurchases));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (testProducts.isEmpty()) {
            g_2.a_2 unavailable = g_2.a();
            unavailable.a = BillingResponseCode.BILLING_UNAVAILABLE;
            listener.onSkuDetailsResponse(unavailable.a(), null);
        } else {
            listener.onSkuDetailsResponse(v.k, new ArrayList<>(testProducts));
        }
    }

    /** isReady. */
    public boolean a() {
        return ready;
    }

    /** Delivers the result to the purchases listener, without purchases. */
    public void c(g_2 result) {
        purchasesUpdatedListener.onPurchasesUpdated(result, null);
    }

    /** Runs the call on the client's executor; the stand-in sets no timeout of its own. */
    public <T> Future<T> d(Callable<T> callable, long timeoutMillis, Runnable onTimeout) {
        return executor.submit(callable);
    }
}
