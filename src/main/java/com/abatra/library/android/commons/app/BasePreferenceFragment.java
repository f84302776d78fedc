/*
 * Base class for settings fragments, adding a key lookup that fails fast instead of returning
 * null.
 */
package com.abatra.library.android.commons.app;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Base of the app's settings screens.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    /**
     * The row with the given key; throws when the screen has none.
     */
    public <T extends Preference> T requirePreference(String key, Class<T> type) {
        Preference preference = findPreference(key);
        if (preference == null) {
            throw new IllegalStateException("No preference with key " + key);
        }
        // type.cast throws ClassCastException if the row exists but has another type; for example,
        // asking for a SwitchPreferenceCompat on a ListPreference key.
        return type.cast(preference);
    }
}
