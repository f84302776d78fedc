/*
 * During app initialization, sets AppCompat's process-wide default night mode to the night mode
 * held in the application's theme preference.
 */
package app.theme.res;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.abatra.library.android.materialcore.ThemePreference;

import app.startup.AppInitializer;

public class ThemeInitializer implements AppInitializer {

    @Override
    public void initialize(Application application) {
        AppCompatDelegate.setDefaultNightMode(ThemePreference.from(application).nightMode);
    }

}
