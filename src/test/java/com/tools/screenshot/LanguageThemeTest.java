/*
 * Robolectric tests that write the language and theme preferences and then read back the locale
 * and night-mode bits of a Configuration. The first test builds a HomeActivity for each language
 * key, and the second calls ScreenshotApplication.intercept on the application directly. The setup
 * and teardown both touch process-wide statics, the delegate registry, the default locale and the
 * default night mode, which would otherwise carry over from one test to the next.
 */
package com.tools.screenshot;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.app.shared.platform.core.locale.Language;

import com.tools.screenshot.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The pref_app_lang and the theme row decide the locale and night mode of the app's contexts. */
@RunWith(RobolectricTestRunner.class)
public class LanguageThemeTest {

    /** Activities left alive by earlier tests in this sandbox would be recreated by a new night mode. */
    @Before
    public void forgetEarlierActivities() {
        // Clearing has to happen before the test changes the default night mode, because
        // setDefaultNightMode acts on every delegate still held in this set.
        ReflectionHelpers.<java.util.Set<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
    }

    @After
    public void reset() {
        // Locale.US is the baseline that unknownLanguageKeyFallsBackToAuto expects as the default
        // after intercept, so this reset and that assertion must agree.
        Locale.setDefault(Locale.US);
        // The first test leaves the static default at MODE_NIGHT_YES, and without this reset the
        // later tests would inherit it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** The device speaks French: each entry of the language row gives a new screen its locale. */
    @Test
    @Config(qualifiers = "fr")
    public void storedLanguageAndThemeApplyToTheActivity() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The theme value "2" is written once, before the loop, so every activity built in the
        // loop also checks that the dark theme still holds.
        prefs.edit().putString("pref_app_theme", "2").commit();
        List<String> shown = new ArrayList<>();
        // Keys are taken in array order, and the final assertion expects exactly two of them
        // giving fr then en, so adding or reordering entries in language_values changes the
        // expected list.
        for (String key : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.language_values)) {
            // commit writes synchronously, so the key is stored before the next activity is built
            // and reads it.
            prefs.edit().putString("pref_app_lang", key).commit();
            // A fresh activity is built for each key because the locale is applied when the
            // activity's context is created, and only this activity's own configuration is
            // inspected.
            Configuration config = Robolectric.buildActivity(HomeActivity.class).setup().get()
                    .getResources().getConfiguration();
            // Only the language subtag is kept, e.g. a locale fr_FR adds "fr".
            shown.add(config.getLocales().get(0).getLanguage());
            assertEquals(Configuration.UI_MODE_NIGHT_YES, config.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        }
        assertEquals(Arrays.asList("fr", "en"), shown);
        // Besides each activity's uiMode, the theme preference has also set AppCompat's
        // process-wide default.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void unknownLanguageKeyFallsBackToAuto() {
        // German is set first, so the later check that the default is Locale.US can only pass if
        // intercept itself changed the default.
        Locale.setDefault(Locale.GERMAN);
        // "xx" is a key outside language_values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_app_lang", "xx").commit();
        Configuration config = ScreenshotApplication.intercept(RuntimeEnvironment.getApplication())
                .getResources().getConfiguration();
        // An unknown key resolves to the same locale as Language.AUTO rather than failing.
        assertEquals(Language.AUTO.getLocale(), config.getLocales().get(0));
        assertEquals(Locale.US, Locale.getDefault());
    }
}
