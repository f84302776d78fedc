package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * STAND-IN for the Play Billing client's purchase screen (see {@link BillingClient}): it shows
 * nothing and closes at once, without a purchase.
 */
public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once, where the library's activity starts the purchase flow and reports its
        // result.
        finish();
    }
}
