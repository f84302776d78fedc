package com.tools.screenshot.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.quicksettings.Tile;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.tile.QuickTileController;
import lormebex.state.ActiveRecordingState;

@RunWith(RobolectricTestRunner.class)
public class QuickTileServiceTest {

    /** J9: the tile shows record, then stop with the elapsed time; a tap while recording stops. */
    @Test
    public void tileFollowsStateAndTapRunsOnStart() {
        CaptureService service = Robolectric.buildService(CaptureService.class).create().get();
        QuickTileService tileService = Robolectric.buildService(QuickTileService.class).create().get();
        Tile tile = tileService.getQsTile();

        tileService.onStartListening();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Record", tile.getLabel().toString());
        assertEquals(Tile.STATE_INACTIVE, tile.getState());

        service.state.setState(new ActiveRecordingState(service));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00", tile.getLabel().toString());
        assertEquals(Tile.STATE_ACTIVE, tile.getState());

        tileService.onClick();
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(service).events;
        FirebaseAnalytics.Event last = events.get(events.size() - 1);
        assertEquals("screen_rec_stop", last.name);
        assertEquals("tile", last.params.getString("method"));

        tileService.onStopListening();
        assertNull(QuickTileController.INSTANCE.captureService);
        assertFalse(service.stateListeners.contains(QuickTileController.INSTANCE));
        CaptureService.instanceHolder.set(null);
    }
}
