/*
 * Toast helper that shows a string resource with the long duration.
 */
package ui.util.feedback.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short-hands for toasts.
 */
public final class Toasts {

    private Toasts() {
    }

    /** Shows the string resource as a long toast. */
    public static void show(Context context, int messageRes) {
        // The application context is used, so the toast keeps no reference to an activity passed
        // in.
        Toast.makeText(context.getApplicationContext(), messageRes, Toast.LENGTH_LONG).show();
    }
}
