package com.abatra.library.android.materialcore;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import app.preferences.PreferenceStore;

/**
 * The stored theme choice: a night mode of {@link AppCompatDelegate}, kept as a string under
 * {@link #KEY} (the values of the settings' theme row).
 */
public class ThemePreference {

    public static final String KEY = "pref_app_theme";

    public final int nightMode;

    public ThemePreference(int nightMode) {
        this.nightMode = nightMode;
    }

    public static ThemePreference from(Context context) {
        // Read from the context itself: the Application's base context has no application
        // context yet when it is attached.
        String value = new PreferenceStore(context).sharedPreferences
                .getString(KEY, String.valueOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
        return new ThemePreference(Integer.parseInt(value));
    }

    /**
     * Sets the night mode that AppCompat applies to the context's configuration when it is
     * attached to an activity.
     */
    public void apply(Context context) {
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}
