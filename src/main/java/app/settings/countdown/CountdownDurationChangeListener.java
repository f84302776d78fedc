/*
 * Shared, stateless change listener that forwards the preference and its proposed new value to
 * CountdownDurationPreference.onDurationChanged.
 */
package app.settings.countdown;

import androidx.preference.Preference;

import com.tools.screenshot.screenrecorder.countdown.CountdownDurationPreference;

public final class CountdownDurationChangeListener implements Preference.OnPreferenceChangeListener {
    public static final CountdownDurationChangeListener INSTANCE;

    private CountdownDurationChangeListener() {
    }

    static {
        INSTANCE = new CountdownDurationChangeListener();
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        CountdownDurationPreference.onDurationChanged(preference, obj);
        // Returning true lets the framework store the new value, so no change is ever rejected
        // here.
        return true;
    }
}
