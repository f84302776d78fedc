package com.app.shared.platform.core.locale;

import android.content.Context;

import app.ui.startup.ContextInterceptor;

/**
 * Context interceptor that injects locale into a context
 */
public class LocaleAttacher implements ContextInterceptor {

    public static final LocaleAttacher INSTANCE = new LocaleAttacher();

    @Override
    public Context intercept(Context context) {
        // The returned context must replace the base context for the locale to take effect.
        return LocaleManager.applyLocale(context);
    }

}
