/*
 * Settings row that opens an external settings package so the user can turn on touch display, and
 * logs an analytics event when tapped. Each constructor runs initPreference, which fixes the key,
 * texts and icon and creates the launcher. A click both launches that package through onClick and
 * fires the click listener that logs the event. hideIfUnsupported removes the row from a fragment
 * when the package cannot be resolved, so it has to run after the preference screen holding
 * "pref_show_taps" is loaded.
 */
package com.tools.screenshot.screenrecorder;

import app.util.Analytics;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.analytics.AnalyticsEvent;
import app.intent.IntentLauncher;
import app.intent.PackageLaunchIntent;
import com.tools.screenshot.R;

public class ShowTapsPreference extends Preference {

    @SuppressWarnings("FieldCanBeLocal")
    public IntentLauncher<Object> settingsStore;

    public ShowTapsPreference(Context context) {
        super(context);
        initPreference(context);
    }

    public ShowTapsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference(context);
    }

    public ShowTapsPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreference(context);
    }

    public ShowTapsPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPreference(context);
    }

    public final void initPreference(Context context) {

        // Not persisted: the row holds no value of its own, it only opens another app.
        setPersistent(false);

        setKey("pref_show_taps");

        setIcon(R.drawable.ic_baseline_touch_app_24);
        setTitle(context.getString(R.string.show_taps_setting_title));
        setSummary(context.getString(R.string.show_taps_setting_summary));

        settingsStore = new PackageLaunchIntent(context, "ab.system.settings");

        setOnPreferenceClickListener(ShowTapsPreference::onTapsToggled);
    }

    @Override
    public void onClick() {
        settingsStore.start(getContext());
    }

    public static boolean onTapsToggled(Preference preference) {

        AnalyticsEvent event = Analytics.newEvent(preference.getContext());
        event.name = "show_taps";
        event.log();

        // Returning true reports the click as handled.
        return true;
    }

    public static void hideIfUnsupported(PreferenceFragmentCompat fragment) {
        Context context = fragment.requireContext();
        // Built from the fragment's context, independent of any ShowTapsPreference instance.
        PackageLaunchIntent settingsStore = new PackageLaunchIntent(context, "ab.system.settings");
        if (!settingsStore.canResolve(context)) {
            Preference preference = fragment.findPreference("pref_show_taps");
            if (preference != null) {
                fragment.getPreferenceScreen().removePreference(preference);
            }
        }
    }
}
