/*
 * Tests three rows of the settings screen by building SettingsActivity under Robolectric and
 * finding each row by key in the fragment held in R.id.settings_container. The show-taps row is
 * checked against intents registered with the package manager. The screen-off switch is checked
 * against the default shared preferences. The countdown list is checked against its entries and
 * CountdownDurationPreference, with analytics read through lastEvent().
 */
package com.tools.screenshot.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.screenshot.R;
import com.tools.screenshot.screenrecorder.countdown.CountdownDurationPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowResolveInfo;

import java.util.List;

/** The show-taps, screen-off and countdown rows, through the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    SettingsActivity activity;

    /**
     * Builds a new activity on every call, so the fragment decides afresh which rows to show; the
     * package manager shadow belongs to the application, so intents registered between calls are
     * seen by the next build.
     */
    PreferenceFragmentCompat settings() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    String lastEvent() {
        // This list is shared by all tests and never cleared here, so only its last entry can be
        // tied to the click just made; an empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(activity).events;
        return events.get(events.size() - 1).name;
    }

    @Test
    public void showTapsOpensTheSettingsAppOrItsStorePage() {
        // Nothing is registered yet, so neither the settings app nor its store page resolves and
        // the row is left out.
        assertNull("removed when nothing resolves", settings().findPreference("pref_show_taps"));

        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ab.system.settings"));
        // Only the store URL resolves, to a browser, so the click opens that page and logs
        // show_taps.
        pm.addResolveInfoForIntent(store, ShadowResolveInfo.newResolveInfo("Browser", "browser", "Browser"));
        settings().findPreference("pref_show_taps").performClick();
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals("show_taps", lastEvent());

        // A MAIN/LAUNCHER activity now exists in the package the store URL names, while the store
        // intent is still registered, so this checks that the launcher activity wins over the
        // store page.
        ComponentName app = new ComponentName("ab.system.settings", "ab.system.settings.Main");
        pm.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(app, launcher);
        settings().findPreference("pref_show_taps").performClick();
        assertEquals(app, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void stopOnScreenOffIsOffUntilSwitchedOn() {
        SwitchPreferenceCompat row = settings().findPreference("pref_stop_rec_on_screen_off");
        assertFalse(row.isChecked());
        row.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_stop_rec_on_screen_off", false));
    }

    @Test
    public void countdownRowOffersNoCountdownAndOneToTenSeconds() {
        ListPreference row = settings().findPreference("pref_key_countdown_duration");
        // Index 0 is the no-countdown label and index 10 reads as 10 seconds with the stored value
        // "10".
        assertEquals(11, row.getEntries().length);
        assertEquals(activity.getString(R.string.no_countdown), row.getEntries()[0]);
        assertEquals(activity.getString(R.string.n_seconds, "10"), row.getEntries()[10]);
        assertEquals("10", row.getEntryValues()[10]);
        // callChangeListener runs the row's listener without storing anything and must return true
        // to accept "5"; setValue then stores it, after which the last event is countdown_secs_5
        // and getCountdownDuration reads back 5.
        assertTrue(row.callChangeListener("5"));
        row.setValue("5");
        assertEquals("countdown_secs_5", lastEvent());
        assertEquals(5, CountdownDurationPreference.getCountdownDuration(activity));
    }
}
