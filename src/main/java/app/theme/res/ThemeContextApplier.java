/*
 * Applies the context's stored theme preference to that same context and returns the same object,
 * without wrapping it.
 */
package app.theme.res;

import android.content.Context;

import com.abatra.library.android.materialcore.ThemePreference;

import app.ui.startup.ContextInterceptor;

public class ThemeContextApplier implements ContextInterceptor {

    public static final ThemeContextApplier INSTANCE = new ThemeContextApplier();

    @Override
    public Context intercept(Context context) {
        ThemePreference.from(context).apply(context);
        return context;
    }
}
