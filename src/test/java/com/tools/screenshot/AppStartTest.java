/*
 * Launching HomeActivity under Robolectric must bring up ScreenshotApplication with its startup
 * work done. That means a notification channel named after the app with no sound, a
 * CrashlyticsTree planted in Timber, a record button showing the record label, and a settings
 * button that opens SettingsActivity.
 */
package com.tools.screenshot;

import static org.junit.Assert.*;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.app.shared.platform.core.logging.CrashlyticsTree;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tools.screenshot.home.HomeActivity;
import com.tools.screenshot.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import timber.log.Timber;

import static org.robolectric.Shadows.shadowOf;

/** The launcher starts the application, its initializers, the record button and the way to the settings. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheApp() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof ScreenshotApplication);
        // getNotificationChannel returns null for an id that was never created, which would make
        // the next assertion fail with a NullPointerException.
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel("scarNotificationChannelId");
        assertEquals(activity.getString(R.string.app_name), channel.getName());
        assertNull(channel.getSound());
        // Timber.forest lists the planted trees, so this shows the logging initializer ran during
        // application start.
        assertTrue(Timber.forest().stream().anyMatch(tree -> tree instanceof CrashlyticsTree));
        ExtendedFloatingActionButton record = activity.findViewById(R.id.record_button);
        assertEquals(activity.getString(R.string.record), record.getText().toString());
        activity.findViewById(R.id.settings_button).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
