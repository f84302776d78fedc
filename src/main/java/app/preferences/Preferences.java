/*
 * Abstract, read-only settings API with two typed getters. getInstance builds a new
 * PreferenceStore on every call rather than caching one.
 */
package app.preferences;

import android.content.Context;

/**
 * The app's settings. {@link #getInstance} gives the {@link PreferenceStore} over the default
 * shared preferences.
 */
public abstract class Preferences {

    public final Context context;

    protected Preferences(Context context) {
        this.context = context;
    }

    public abstract String getString(String key, String defValue);

    public abstract int getInt(String key, int defValue);

    /**
     * The store over the application context, or over the context itself while it has none (the
     * Application's base context as it is attached).
     */
    public static Preferences getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Using the application context means the store keeps no Activity alive.
        // getApplicationContext can return null while the Application is still being attached,
        // which is why the fallback exists.
        return new PreferenceStore(applicationContext != null ? applicationContext : context);
    }
}
