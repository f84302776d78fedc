/*
 * Tests the CaptureService lifecycle. Creating the service moves it from an idle state to a
 * recording-stop state, stores the instance in the static instanceHolder, posts a foreground
 * notification and registers a screen-off receiver. ExitWithCaptureServiceActivity undoes all of
 * that and stops the service. The helpers count screen-off receivers on the application and read
 * the small icon of notification 1, which follows the current state.
 */
package com.tools.screenshot.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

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
import lormebex.state.ActiveRecordingState;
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

    /** Idle, then ready with every hook attached; exit detaches them and stops the service. */
    @Test
    public void startsIdleAttachesHooksAndExitStops() {
        // A controller is used so that the listener can be added before create runs.
        ServiceController<CaptureService> controller = Robolectric.buildService(CaptureService.class);
        CaptureService service = controller.get();
        List<Object> left = new ArrayList<>();
        // Each change appends the previous state, the new state and the holder's instance, so the
        // first transition fills the first three entries.
        service.stateListeners.add((s, previous) -> left.addAll(Arrays.asList(previous, s.state, CaptureService.instanceHolder.get())));
        controller.create();

        assertTrue(left.get(0) instanceof IdleState);
        assertTrue(left.get(1) instanceof RecordingStopState);
        // The holder already points at the service when the first transition fires.
        assertSame(service, left.get(2));
        assertEquals(RecordingStopState.class, service.state.getClass());
        assertSame(service, CaptureService.instanceHolder.get());
        assertEquals("scarNotificationChannelId", shadowOf(service).getLastForegroundNotification().getChannelId());
        assertEquals(1, screenOffReceivers());

        // Creating the exit activity is enough for it to stop everything.
        ExitWithCaptureServiceActivity exit = Robolectric.buildActivity(ExitWithCaptureServiceActivity.class).create().get();

        assertTrue(exit.isFinishing());
        assertTrue(service.state instanceof StoppedState);
        assertNull(CaptureService.instanceHolder.get());
        assertEquals(0, screenOffReceivers());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private int icon() {
        // Reads notification 1, the id these tests expect the service's notification to use.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).getSmallIcon().getResId();
    }

    /** A missing hook throws; the notification follows the state. */
    @Test
    public void hookLookupAndNotificationRefresh() {
        CaptureService service = start();
        // No hook of type Runnable is attached, so the lookup throws NoSuchElementException.
        assertThrows(NoSuchElementException.class, () -> service.getHook(Runnable.class));

        // Assigning the field bypasses setState; the screen-off broadcast then refreshes the
        // notification to the stop icon.
        service.state = new ActiveRecordingState(service);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_stop_black_24dp, icon());
        // setState refreshes the icon immediately, without idling.
        service.state.setState(new RecordingStopState(service));
        assertEquals(R.drawable.ic_fiber_manual_record_black_24dp, icon());
    }

    /** StoppedState: exit only finishes; a start command re-attaches the hooks once. */
    @Test
    public void stoppedStateOnlyFinishesThenRestarts() {
        CaptureService service = start();
        // The first exit stops the service and clears the holder; restoring the holder lets the
        // second exit find a StoppedState, where it only finishes.
        Robolectric.buildActivity(ExitWithCaptureServiceActivity.class).create();
        CaptureService.instanceHolder.set(service);
        assertTrue(Robolectric.buildActivity(ExitWithCaptureServiceActivity.class).create().get().isFinishing());
        assertTrue(service.state instanceof StoppedState);

        // startId 2; the command returns START_NOT_STICKY and brings the state back to
        // RecordingStopState.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(CaptureService.createIntent(service), 0, 2));
        assertEquals(RecordingStopState.class, service.state.getClass());
        assertEquals(1, screenOffReceivers());
        // After the restart there is exactly one screen-off receiver and two dispatcher listeners.
        assertEquals(2, service.getHook(ReceiverLifecycle.class).dispatcher.listeners.size());
    }
}
