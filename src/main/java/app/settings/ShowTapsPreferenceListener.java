/*
 * Shared, stateless click listener that forwards every click on the show-taps preference to
 * ShowTapsPreference.onTapsToggled.
 */
package app.settings;

import androidx.preference.Preference;

import com.tools.screenshot.screenrecorder.ShowTapsPreference;

public final class ShowTapsPreferenceListener implements Preference.OnPreferenceClickListener {
    public static final ShowTapsPreferenceListener INSTANCE;

    private ShowTapsPreferenceListener() {
    }

    static {
        INSTANCE = new ShowTapsPreferenceListener();
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ShowTapsPreference.onTapsToggled(preference);
        // Returning true tells the preference framework the click was handled.
        return true;
    }
}
