package d.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * STAND-IN for the Play Billing client's getBuyIntent call, which can't be had here, under the
 * name the code uses. The store answers BILLING_UNAVAILABLE, except for a product a test offers
 * ({@link d_2#testProducts}).
 */
public class p implements Callable<Bundle> {

    private final j_2 skuDetails;

    public p(d_2 client, j_2 skuDetails, String skuType) {
        this.skuDetails = skuDetails;
    }

    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        if (d_2.testProducts.stream().anyMatch(product -> product.a().equals(skuDetails.a()))) {
            // Test products get OK but, unlike the real service, no BUY_INTENT in the bundle.
            bundle.putInt("RESPONSE_CODE", 0);
        } else {
            bundle.putInt("RESPONSE_CODE", 3);
            bundle.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
        }
        return bundle;
    }
}
