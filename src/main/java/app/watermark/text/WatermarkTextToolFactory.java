/*
 * A Dagger factory that returns a fresh WatermarkTextTool on each get(), reading context and
 * preferences from their providers at call time and caching no instance here.
 */
package app.watermark.text;

import android.content.Context;

import app.preferences.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatermarkTextToolFactory implements Factory<WatermarkTextTool> {
    public final Provider<Context> contextProvider;
    public final Provider<Preferences> settingsProvider;

    public WatermarkTextToolFactory(Provider<Context> contextProvider, Provider<Preferences> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public WatermarkTextTool get() {
        // Both providers are read on each call, context first and then preferences.
        Context context = this.contextProvider.get();
        Preferences settings = this.settingsProvider.get();
        return new WatermarkTextTool(context, settings);
    }
}
