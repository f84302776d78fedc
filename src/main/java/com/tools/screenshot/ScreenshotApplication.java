/*
 * Application entry point that wraps its base context with the locale and theme interceptors and,
 * on creation, runs a fixed list of initializers. The interceptor chain is also a public static
 * method, so activities can apply the same wrapping in their own attachBaseContext. Each
 * interceptor receives the context returned by the one before it.
 */
package com.tools.screenshot;

import android.app.Application;
import android.content.Context;

import com.app.shared.platform.core.locale.LocaleAttacher;
import com.app.shared.platform.core.logging.CrashlyticsTree;
import com.app.shared.platform.core.logging.TreeInstaller;

import java.util.Arrays;
import java.util.List;

import app.init.ApplicationInitializer;
import app.notify.NotificationChannelInitializer;
import app.startup.AppInitializer;
import app.theme.res.ThemeContextApplier;
import app.theme.res.ThemeInitializer;
import app.ui.startup.ContextInterceptor;

/**
 * Runs every {@link AppInitializer} once the process starts, and gives the application (and the
 * activities, through {@link #intercept}) the chosen language and theme.
 */
public class ScreenshotApplication extends Application {

    /**
     * Order matters: the locale wrapper is applied first and the theme wrapper wraps its result.
     */
    public static final List<ContextInterceptor> CONTEXT_INTERCEPTORS =
            Arrays.asList(LocaleAttacher.INSTANCE, ThemeContextApplier.INSTANCE);

    /**
     * Passes the context through every interceptor, in order; activities call it from their
     * attachBaseContext.
     */
    public static Context intercept(Context context) {
        for (ContextInterceptor interceptor : CONTEXT_INTERCEPTORS) {
            context = interceptor.intercept(context);
        }
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapping is done before super stores the base context, so the whole application sees
        // the chosen locale and theme.
        super.attachBaseContext(intercept(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The initializers run one after another on the main thread, in this order: notification
        // channels, theme, the logging tree, then the general application initializer.
        List<AppInitializer> initializers = Arrays.asList(
                new NotificationChannelInitializer(),
                new ThemeInitializer(),
                new TreeInstaller(new CrashlyticsTree()),
                new ApplicationInitializer());
        for (AppInitializer initializer : initializers) {
            initializer.initialize(this);
        }
    }
}
