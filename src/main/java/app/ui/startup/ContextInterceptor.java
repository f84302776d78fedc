/*
 * Contract for a hook that may replace the context an Application or Activity attaches.
 */
package app.ui.startup;

import android.content.Context;

/**
 * Wraps or adjusts a base context before it is attached (Application and Activity
 * {@code attachBaseContext}); returns the context to use from then on.
 */
public interface ContextInterceptor {

    Context intercept(Context context);
}
