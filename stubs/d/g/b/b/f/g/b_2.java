package d.g.b.b.f.g;

import android.os.Bundle;
import android.util.Log;

/**
 * STAND-IN for the Play Billing client's BillingHelper, which can't be had here, under the name
 * the code uses.
 */
public class b_2 {

    /** The bundle's response code; 0 (OK) when it has none. */
    public static int a(Bundle bundle, String tag) {
        // A null bundle throws here; the real helper returns an error code.
        return bundle.getInt("RESPONSE_CODE");
    }

    /** The bundle's debug message; "" when it has none. */
    public static String g(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.v(tag, message);
    }
}
