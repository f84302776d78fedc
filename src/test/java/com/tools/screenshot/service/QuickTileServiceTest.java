/*
 * Tests QuickTileService together with QuickTileController.INSTANCE, a static singleton that
 * attaches to the CaptureService in instanceHolder and listens to its state. The first test moves
 * the service through active and paused states and checks the tile's label, state and icon, plus
 * the analytics event from a tap. The second starts with no service, follows the record intent to
 * the permission screen, then checks a tap with no tile and with a countdown preference. The
 * static holder and controller fields are reset by hand because they outlive each test.
 */
package com.tools.screenshot.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;

import androidx.preference.PreferenceManager;

import com.abatra.library.android.commons.destination.MediaProjectionResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.screenshot.R;
import com.tools.screenshot.permission.RequestPermissionsActivity;
import com.tools.screenshot.permission.RestrictedFeature;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.capture.lifecycle.HandlerLifecycle;
import app.settings.tile.QuickTileController;
import lormebex.state.ActiveRecordingState;
import lormebex.state.PausedState;

@RunWith(RobolectricTestRunner.class)
public class QuickTileServiceTest {

    /**
     * Tile updates are posted to the main looper, so each state change is followed by idling
     * before the tile is read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tile shows record, then stop with the elapsed time; a tap while recording stops. */
    @Test
    public void tileFollowsStateAndTapRunsOnStart() {
        CaptureService service = Robolectric.buildService(CaptureService.class).create().get();
        QuickTileService tileService = Robolectric.buildService(QuickTileService.class).create().get();
        Tile tile = tileService.getQsTile();

        // onStopListening later leaves the controller without a service and out of the listener
        // list, so this call is what links the tile to the service.
        tileService.onStartListening();
        idle();
        assertEquals("Record", tile.getLabel().toString());
        assertEquals(Tile.STATE_INACTIVE, tile.getState());

        service.state.setState(new ActiveRecordingState(service));
        idle();
        // While recording, the label shows the elapsed time, 00:00 because no time passes.
        assertEquals("00:00", tile.getLabel().toString());
        assertEquals(Tile.STATE_ACTIVE, tile.getState());

        // A tap while recording logs screen_rec_stop with method "tile" as the newest event.
        tileService.onClick();
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(service).events;
        FirebaseAnalytics.Event last = events.get(events.size() - 1);
        assertEquals("screen_rec_stop", last.name);
        assertEquals("tile", last.params.getString("method"));

        service.state.setState(new PausedState(service));
        idle();
        // A paused recording shows the play icon and an inactive tile.
        assertEquals(R.drawable.ic_play_arrow_black_24dp, tile.getIcon().getResId());
        assertEquals(Tile.STATE_INACTIVE, tile.getState());

        tileService.onStopListening();
        assertNull(QuickTileController.INSTANCE.captureService);
        assertFalse(service.stateListeners.contains(QuickTileController.INSTANCE));
        // Once the tile has stopped listening, a new active state no longer reaches it, so it
        // stays inactive.
        service.state.setState(new ActiveRecordingState(service));
        idle();
        assertEquals(Tile.STATE_INACTIVE, tile.getState());
        // Clears the static holder so the next test starts without a service.
        CaptureService.instanceHolder.set(null);
    }

    /** No service: inactive, and a tap starts one with the record intent, which asks consent; no tile: nothing posted; countdown: cancel. */
    @Test
    public void noServiceNoTileAndCountdown() {
        CaptureService.instanceHolder.set(null);
        QuickTileService tileService = Robolectric.buildService(QuickTileService.class).create().get();
        Tile tile = tileService.getQsTile();
        tileService.onStartListening();
        tileService.onClick();
        // With no service, the tap leaves the tile inactive and starts CaptureService with
        // ACTION_RECORD.
        assertEquals(Tile.STATE_INACTIVE, tile.getState());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CaptureService.class.getName(), started.getComponent().getClassName());
        assertEquals(CaptureService.ACTION_RECORD, started.getAction());

        // Started with that intent and startId 1, the service opens RequestPermissionsActivity
        // with the RECORDING ordinal in RESTRICTED_FEATURE.
        CaptureService service = Robolectric.buildService(CaptureService.class, started).create().startCommand(0, 1).get();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(RestrictedFeature.RECORDING.ordinal(), ask.getIntExtra("RESTRICTED_FEATURE", -1));
        // With the tile set to null, attaching a service leaves no runnable pending.
        QuickTileController.INSTANCE.tile = null;
        QuickTileController.INSTANCE.attachService(service);
        assertNull(service.getHook(HandlerLifecycle.class).pendingRunnable);

        // apply updates the in-memory value at once, so the countdown of "3" is seen by the next
        // tap.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putString("pref_key_countdown_duration", "3").apply();
        // Result code -1 is RESULT_OK; with this response and a countdown set, the tap leaves the
        // label at cancel_recording.
        service.setMediaProjectionResponse(new MediaProjectionResponse(-1, new Intent()));
        tileService.onStartListening();
        tileService.onClick();
        idle();
        assertEquals(service.getString(R.string.cancel_recording), tile.getLabel().toString());
        // Detaches the static controller so it does not stay linked to this service.
        tileService.onStopListening();
    }
}
