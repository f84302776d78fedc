package app.watermark.text;

import android.content.Context;

import app.media.kit.core.common.prefs.Preferences;

import e.b.c_2;

import g.a.a_2;

public final class WatermarkTextToolFactory implements c_2 {
    public final a_2<Context> contextProvider;
    public final a_2<Preferences> settingsProvider;

    public WatermarkTextToolFactory(a_2<Context> contextProvider, a_2<Preferences> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override // g.a.a_2
    public Object get() {
        Context context = this.contextProvider.get();
        Preferences settings = this.settingsProvider.get();
        return new WatermarkTextTool(context, settings);
    }
}
