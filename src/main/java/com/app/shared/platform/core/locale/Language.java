/*
 * Pairs each offered language's stored key with a Locale. AUTO has no fixed locale and resolves to
 * the system's first locale when asked.
 */
package com.app.shared.platform.core.locale;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * A language the app offers; its key is the value stored under "pref_app_lang".
 */
public enum Language {

    /** The device's language. */
    AUTO("auto", null),
    ENGLISH("en", Locale.ENGLISH);

    private final String key;
    private final Locale locale;

    Language(String key, Locale locale) {
        this.key = key;
        this.locale = locale;
    }

    public String getKey(Context context) {
        return key;
    }

    /**
     * AUTO gives the system's locale, not {@link Locale#getDefault()}, which the last applied
     * language has replaced.
     */
    public Locale getLocale() {
        // Resources.getSystem() carries the device configuration, not the app's, and get(0) is the
        // user's top language.
        return locale != null ? locale : Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
