package app.watermark.text;

import android.content.Context;

import app.media.kit.core.common.prefs.Preferences;

import e.b.c_2;

import g.a.a_2;

public final class WatermarkTextItemFactory implements c_2 {
    public final a_2<Context> contextProvider;
    public final a_2<Preferences> settingsProvider;

    public WatermarkTextItemFactory(a_2<Context> contextProvider, a_2<Preferences> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override // g.a.a_2
    public Object get() {
        Context context = this.contextProvider.get();
        Preferences settings = this.settingsProvider.get();
        return new WatermarkTextItem(context, settings);
    }
}
