package com.tools.screenshot;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** J21: pref_app_lang and the theme row decide the locale and night mode of the app's contexts. */
@RunWith(RobolectricTestRunner.class)
public class LanguageThemeTest {

    /** Activities left alive by earlier tests in this sandbox would be recreated by a new night mode. */
    @Before
    public void forgetEarlierActivities() {
        ReflectionHelpers.<java.util.Set<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
    }

    @After
    public void reset() {
        Locale.setDefault(Locale.US);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void storedLanguageAndThemeApplyToTheActivity() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_app_lang", "de").putString("pref_app_theme", "2").commit();
        Configuration config = Robolectric.buildActivity(HomeActivity.class).setup().get()
                .getResources().getConfiguration();
        assertEquals("de", config.getLocales().get(0).getLanguage());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, config.uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void unknownLanguageKeyFallsBackToAuto() {
        Locale.setDefault(Locale.GERMAN);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_app_lang", "xx").commit();
        Configuration config = ScreenshotApplication.intercept(RuntimeEnvironment.getApplication())
                .getResources().getConfiguration();
        assertEquals(Language.AUTO.getLocale(), config.getLocales().get(0));
        assertEquals(Locale.US, Locale.getDefault());
    }
}
