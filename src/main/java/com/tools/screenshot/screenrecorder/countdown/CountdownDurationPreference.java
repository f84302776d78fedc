/*
 * List setting for the countdown before recording, offering no countdown or 1 to 10 seconds,
 * stored as a numeric string under "pref_key_countdown_duration". initPreference builds the eleven
 * entries and their values, and setValue keeps the summary equal to the chosen entry.
 * getCountdownDuration reads the stored string back as an int for the countdown overlay.
 * createController wires a fragment's instance of this row to a PreferenceController with the same
 * default and attaches the analytics listener.
 */
package com.tools.screenshot.screenrecorder.countdown;

import app.util.Analytics;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.abatra.library.android.commons.app.BasePreferenceFragment;
import com.tools.screenshot.R;

import app.analytics.AnalyticsEvent;
import com.app.shared.platform.core.ui.FragmentLauncher;
import com.shared.library.android.commons.permission.PermissionItem;
import com.shared.library.android.commons.preference.DefaultValue;
import com.shared.library.android.commons.preference.PreferenceController;
import app.preferences.Preferences;

import java.util.Collections;

public class CountdownDurationPreference extends ListPreference {

    public static final String DEFAULT_VALUE = String.valueOf(0);

    public CountdownDurationPreference(Context context) {
        super(context);
        initPreference(context);
    }

    public CountdownDurationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference(context);
    }

    public CountdownDurationPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreference(context);
    }

    public CountdownDurationPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPreference(context);
    }

    public final void initPreference(Context context) {

        setKey("pref_key_countdown_duration");

        // Index i holds the label and value for i seconds, so entry 0 is "0" with the no-countdown
        // label and entry 10 is "10".
        String[] durations = new String[11];
        String[] durationValues = new String[durations.length];

        durations[0] = context.getString(R.string.no_countdown);
        durationValues[0] = DEFAULT_VALUE;

        for (int i = 1; i < durations.length; i++) {
            durations[i] = context.getString(R.string.n_seconds, String.valueOf(i));
            durationValues[i] = String.valueOf(i);
        }

        setEntries(durations);
        setEntryValues(durationValues);
        setDefaultValue(DEFAULT_VALUE);
        setIcon(R.drawable.ic_access_time_black_24dp);
        setTitle(getContext().getString(R.string.countdown));
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        int preferenceIndex = findIndexOfValue(value.toString());
        // findIndexOfValue returns -1 for a value that is not among the entry values, which clears
        // the summary instead of indexing out of range.
        setSummary(preferenceIndex != -1 ? getEntries()[preferenceIndex] : null);
    }

    public static int getCountdownDuration(Context context) {
        // Falls back to "0" when nothing is stored; a stored string that is not a number makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(Preferences.getInstance(context.getApplicationContext()).getString("pref_key_countdown_duration", DEFAULT_VALUE));
    }

    public static PreferenceController createController(BasePreferenceFragment preferenceFragment, int requestCode) {
        Preference preference = preferenceFragment.requirePreference("pref_key_countdown_duration", CountdownDurationPreference.class);
        preference.setOnPreferenceChangeListener(CountdownDurationPreference::onDurationChanged);
        return PreferenceController.create(
                preference,
                new DefaultValue(DEFAULT_VALUE),
                Collections.singletonList(PermissionItem.create()),
                requestCode,
                new FragmentLauncher(preferenceFragment));
    }

    public static boolean onDurationChanged(Preference preference, Object newValue) {
        AnalyticsEvent event = Analytics.newEvent(preference.getContext());
        // Picking 5 seconds, for example, logs "countdown_secs_5"; returning true lets the new
        // value be saved.
        event.name = "countdown_secs_" + newValue;
        event.log();
        return true;
    }
}
