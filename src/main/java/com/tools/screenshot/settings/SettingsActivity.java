/*
 * Shows the app's settings. The activity hosts SettingsFragment in settings_container and, when a
 * preference asks for a sub-screen, swaps that fragment in with a back-stack entry. The fragment
 * loads the preference tree, attaches the countdown and show-taps helpers, and reacts to theme and
 * language changes.
 */
package com.tools.screenshot.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.abatra.library.android.commons.app.BasePreferenceFragment;
import com.abatra.library.android.materialcore.ThemePreference;
import com.tools.screenshot.R;
import com.tools.screenshot.ScreenshotApplication;
import com.tools.screenshot.screenrecorder.ShowTapsPreference;
import com.tools.screenshot.screenrecorder.countdown.CountdownDurationPreference;

/**
 * The settings screen: the rows of res/xml/preferences.xml; a row naming a fragment (the text
 * watermark settings) opens it in place.
 */
public class SettingsActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    public static final int COUNTDOWN_REQUEST_CODE = 401;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every later resource lookup in this activity goes through the context returned by
        // intercept.
        super.attachBaseContext(ScreenshotApplication.intercept(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // After recreation the fragment manager restores the fragment itself, so adding one again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Built by class name from the preference's fragment attribute through the fragment
        // factory, then given the preference's extras as its arguments.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), pref.getFragment());
        fragment.setArguments(pref.getExtras());
        // The back-stack entry makes Back return to the main list; returning true tells the
        // preference library that the navigation is handled.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, fragment)
                .addToBackStack(null)
                .commit();
        return true;
    }

    public static class SettingsFragment extends BasePreferenceFragment {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
            CountdownDurationPreference.createController(this, COUNTDOWN_REQUEST_CODE);
            ShowTapsPreference.hideIfUnsupported(this);
            // A new theme applies at once; a new language when the screen is created again.
            requirePreference(ThemePreference.KEY, Preference.class).setOnPreferenceChangeListener((preference, value) -> {
                // The list stores the theme as a string, hence the parse; a non-numeric value
                // throws NumberFormatException.
                new ThemePreference(Integer.parseInt((String) value)).apply(requireContext());
                // Returning true lets the library save the new value.
                return true;
            });
            requirePreference("pref_app_lang", Preference.class).setOnPreferenceChangeListener((preference, value) -> {
                // recreate rebuilds the activity, so attachBaseContext and onCreate run again.
                requireActivity().recreate();
                return true;
            });
        }
    }
}
