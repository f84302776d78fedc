package com.tools.screenshot.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import androidx.preference.PreferenceManager;

import com.abatra.library.android.commons.destination.MediaProjectionResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.screenshot.R;
import com.tools.screenshot.service.ui.ExitWithCaptureServiceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.capture.lifecycle.ReceiverLifecycle;
import app.capture.lifecycle.ToolSetLifecycle;
import app.settings.tool.FeatureTool;
import lormebex.state.ActiveRecordingState;
import lormebex.state.CountdownState;
import lormebex.state.IdleState;
import lormebex.state.RecordingStopState;
import lormebex.state.StoppedState;

@RunWith(RobolectricTestRunner.class)
public class CaptureServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private CaptureService start() {
        return Robolectric.buildService(CaptureService.class).create().get();
    }

    private int screenOffReceivers() {
        return shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size();
    }

    private String lastEvent() {
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(app).events;
        return events.get(events.size() - 1).name;
    }

    /** J2: idle, then ready with every hook attached; exit detaches them and stops the service. */
    @Test
    public void startsIdleAttachesHooksAndExitStops() {
        ServiceController<CaptureService> controller = Robolectric.buildService(CaptureService.class);
        CaptureService service = controller.get();
        List<Object> left = new ArrayList<>();
        service.stateListeners.add((s, previous) -> left.addAll(Arrays.asList(previous, s.state, CaptureService.instanceHolder.get())));
        controller.create();

        assertTrue(left.get(0) instanceof IdleState);
        assertTrue(left.get(1) instanceof RecordingStopState);
        assertSame(service, left.get(2));
        assertEquals(RecordingStopState.class, service.state.getClass());
        assertSame(service, CaptureService.instanceHolder.get());
        assertEquals("scarNotificationChannelId", shadowOf(service).getLastForegroundNotification().getChannelId());
        assertEquals(1, screenOffReceivers());

        ExitWithCaptureServiceActivity exit = Robolectric.buildActivity(ExitWithCaptureServiceActivity.class).create().get();

        assertTrue(exit.isFinishing());
        assertTrue(service.state instanceof StoppedState);
        assertNull(CaptureService.instanceHolder.get());
        assertEquals(0, screenOffReceivers());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private int icon() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).getSmallIcon().getResId();
    }

    /** A missing hook throws; the notification follows the state. */
    @Test
    public void hookLookupAndNotificationRefresh() {
        CaptureService service = start();
        assertThrows(NoSuchElementException.class, () -> service.getHook(Runnable.class));

        service.state = new ActiveRecordingState(service);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_stop_black_24dp, icon());
        service.state.setState(new RecordingStopState(service));
        assertEquals(R.drawable.ic_fiber_manual_record_black_24dp, icon());
    }

    /** StoppedState: exit only finishes; a start command re-attaches the hooks once. */
    @Test
    public void stoppedStateOnlyFinishesThenRestarts() {
        CaptureService service = start();
        Robolectric.buildActivity(ExitWithCaptureServiceActivity.class).create();
        CaptureService.instanceHolder.set(service);
        assertTrue(Robolectric.buildActivity(ExitWithCaptureServiceActivity.class).create().get().isFinishing());
        assertTrue(service.state instanceof StoppedState);

        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(CaptureService.createIntent(service), 0, 2));
        assertEquals(RecordingStopState.class, service.state.getClass());
        assertEquals(1, screenOffReceivers());
        assertEquals(2, service.getHook(ReceiverLifecycle.class).receiver.listeners.size());
    }

    /** Stop by name stops only an active tool of that name, and says whether it was active. */
    @Test
    public void stopRecordingByMethodStopsOnlyActiveMatchingTool() {
        CaptureService service = start();
        FeatureTool tool = ((Iterable<FeatureTool>) service.getHook(ToolSetLifecycle.class).getTarget()).iterator().next();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(tool.getName(), true).commit();
        tool.onRecordingStarted();

        assertFalse(service.state.stopRecordingByMethod("other"));
        assertTrue(tool.isActive());
        assertTrue(service.state.stopRecordingByMethod(tool.getName()));
        assertFalse(tool.isActive());
        assertFalse(service.state.stopRecordingByMethod(tool.getName()));
    }

    /** J7: a record command with a countdown shows it; the cancel action ends it without recording. */
    @Test
    public void countdownIsCancelledByCancelAction() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_key_countdown_duration", "3").commit();
        CaptureService service = start();
        service.setMediaProjectionResponse(new MediaProjectionResponse(-1, new Intent()));

        service.onStartCommand(CaptureService.createRecordIntent(service), 0, 1);
        assertTrue(service.state instanceof CountdownState);
        CountdownState countdown = (CountdownState) service.state;
        assertEquals("3", countdown.countDownView.timeText.getText().toString());

        service.onStartCommand(CaptureService.createIntent(service).setAction("ACTION_CANCEL_RECORDING"), 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));

        assertEquals(RecordingStopState.class, service.state.getClass());
        assertFalse(countdown.countDownView.overlay.shown);
        assertEquals("screen_rec_cancel", lastEvent());
    }
}
