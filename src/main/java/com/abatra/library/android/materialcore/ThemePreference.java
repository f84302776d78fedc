/*
 * Reads the theme choice from the app's preferences, parses it into an AppCompat night mode, and
 * sets that mode as the default.
 */
package com.abatra.library.android.materialcore;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import app.preferences.Preferences;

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
        // Stored as a string because list rows store strings; when nothing is stored, the default
        // is MODE_NIGHT_FOLLOW_SYSTEM written as its number.
        String value = Preferences.getInstance(context)
                .getString(KEY, String.valueOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
        // A stored value that isn't an integer throws NumberFormatException here.
        return new ThemePreference(Integer.parseInt(value));
    }

    /**
     * Sets the night mode that AppCompat applies to the context's configuration when it is
     * attached to an activity.
     */
    public void apply(Context context) {
        // The mode is set for the whole process through AppCompatDelegate.
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}
