/*
 * Exercises the screen recorder end to end through CaptureService under Robolectric. The launcher
 * button, the consent flow, notification actions and direct recorder calls move the service
 * between stopped, active and paused states, while MediaStore rows, analytics events, toasts and
 * chosen video sizes are checked. A MediaRecorder shadow injects failures into prepare and stop.
 * Helper methods feed queued service intents to onStartCommand, then drain the recorder's handler
 * thread, the duration notifier's looper and the main looper in that order, so each assertion sees
 * settled state.
 */
package app.recording;

import static org.junit.Assert.*;
import static android.provider.MediaStore.MediaColumns.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.hardware.camera2.*;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.util.Size;
import android.widget.TextView;

import com.abatra.library.android.commons.destination.MediaProjectionResponse;
import com.google.common.collect.Iterables;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.screenshot.R;
import com.tools.screenshot.home.HomeActivity;
import com.tools.screenshot.media.preview.PreviewMediaActivity;
import com.tools.screenshot.permission.RequestPermissionsActivity;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.testing.ShadowMediaProjectionManager;

import java.io.IOException;
import java.time.Duration;

import lormebex.state.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMediaProjectionManager.class, ScreenRecorderTest.Failing.class})
public class ScreenRecorderTest {

    @Implements(MediaRecorder.class)
    public static class Failing extends ShadowMediaRecorder {
        /**
         * These are static because the shadow instance belongs to each MediaRecorder; setUp resets
         * them so failures never leak between tests. prepareFailures counts down, so a value of 1
         * fails only the first prepare and lets the next one pass.
         */
        static int prepareFailures;
        static boolean stopFails;
        /**
         * This holds the name of the thread that last called prepare, which the launcher test uses
         * to show preparation runs on the recorder's own thread.
         */
        static String thread;

        @Implementation
        protected void prepare() {
            thread = Thread.currentThread().getName();
            // IOException is checked and this prepare declares none, so sneaky rethrows it
            // unchecked to reproduce MediaRecorder.prepare failing with an IOException.
            if (prepareFailures-- > 0) Failing.<RuntimeException>sneaky(new IOException());
            super.prepare();
        }

        @Implementation
        protected void stop() {
            if (stopFails) throw new IllegalStateException();
            super.stop();
        }

        @SuppressWarnings("unchecked")
        static <E extends Throwable> void sneaky(Throwable t) throws E {
            throw (E) t;
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    CaptureService service;
    ScreenRecorder recorder;

    @Before
    public void setUp() {
        Failing.prepareFailures = 0;
        Failing.stopFails = false;
        service = Robolectric.buildService(CaptureService.class).create().get();
        // The service hands out a ThreadedScreenRecorder. Its target is the real ScreenRecorder,
        // whose MediaRecorder, virtual display and notifier the tests inspect directly.
        recorder = (ScreenRecorder) ((ThreadedScreenRecorder) service.getRecorder()).target;
        // Any bindService to CaptureService receives this instance's binder, so components that
        // bind talk to the service under test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CaptureService.class), service.onBind(null));
        // Registering the screen-capture consent activity lets the consent flow start it for a
        // result instead of finding no handler.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent());
    }

    void idle(int seconds) {
        // The handler thread can be null, so it is drained only when present. The notifier's
        // looper is advanced in virtual time, which is how elapsed-time checks get exact values
        // such as 00:02 or 2000 ms.
        HandlerThread thread = ((ThreadedScreenRecorder) service.getRecorder()).thread;
        if (thread != null) shadowOf(thread.getLooper()).idle();
        if (seconds > 0) shadowOf(recorder.notifier.thread.getLooper()).idleFor(Duration.ofSeconds(seconds));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void command(Intent intent) {
        // Each queued service intent replaces the argument and the loop keeps the last one, so
        // command(null) processes whatever a click or notification sent. With nothing queued, the
        // given intent is used as is.
        for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) intent = sent;
        service.onStartCommand(intent, 0, 1);
        idle(0);
    }

    void record() {
        // -1 is Activity.RESULT_OK, so a granted projection is already in place and the record
        // intent goes straight to recording without the consent activity.
        service.setMediaProjectionResponse(new MediaProjectionResponse(-1, new Intent()));
        command(CaptureService.createRecordIntent(app));
    }

    void assertEvent(String name, String key, String value) {
        FirebaseAnalytics.Event event = Iterables.getLast(FirebaseAnalytics.getInstance(app).events);
        // Concatenating the name and the parameter value makes one assertion report both when
        // either differs. Only the last logged event is examined.
        assertEquals(name + value, event.name + event.params.getString(key));
    }

    String row(Uri uri, String column) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            // An empty cursor gives null, so a deleted recording can be told apart from a present
            // row.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        }
    }

    int rows() {
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    void assertSize(int width, int height) {
        // Width and height are compared as one Size, so a swapped orientation shows up as a single
        // failure.
        assertEquals(new Size(width, height), new Size(shadowOf(recorder.recorder).getVideoWidth(), shadowOf(recorder.recorder).getVideoHeight()));
    }

    /** Record, stop and preview from the launcher. */
    @Test
    public void launcherRecordsStopsAndPreviews() {
        TextView button = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.record_button);
        idle(0);
        button.performClick();
        assertEvent("click", "action", "record");
        command(null);
        assertFalse(service.state.canRecord());

        RequestPermissionsActivity consent = Robolectric.buildActivity(RequestPermissionsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle(0);
        // An empty permission result lets the consent activity move on to its screen-capture
        // request, which is then answered with RESULT_OK and an empty intent.
        consent.onRequestPermissionsResult(102, new String[0], new int[0]);
        ShadowActivity shadow = shadowOf(consent);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, -1, new Intent());
        // Two virtual seconds on the notifier's looper are why the button later reads 00:02.
        idle(2);
        assertEquals("Screen_Recorder", Failing.thread);

        assertTrue(service.state instanceof ActiveRecordingState);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder.recorder).getState());
        // The virtual display must render into the MediaRecorder's input surface, or the recording
        // would receive no frames.
        assertSame(recorder.inputSurface, recorder.virtualDisplay.getSurface());
        Uri uri = recorder.getRecordingUri();
        String name = row(uri, DISPLAY_NAME);
        assertTrue(name.matches("SCAR_Recording_\\d+\\.mp4"));
        assertEquals("00:02", button.getText().toString());

        button.performClick();
        command(null);
        assertTrue(service.state instanceof RecordingStopState);
        assertEvent("screen_rec_stop", "method", "intent");
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewMediaActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(uri, preview.getData());
        // An IS_PENDING of 0 means the MediaStore entry was published once recording stopped.
        assertEquals("0", row(uri, IS_PENDING));

        record();
        // A second recording must get a different display name from the first one.
        assertNotEquals(name, row(recorder.getRecordingUri(), DISPLAY_NAME));
    }

    /** Pause, resume, and stop from the pause. */
    @Test
    public void pausesResumesAndStopsFromPause() {
        record();
        idle(1);
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(CaptureService.NOTIFICATION_ID);
        // actions[2] of the recording notification carries the pause intent. Sending that same
        // saved intent again resumes, and a third time pauses, as the following commands show.
        Intent pause = shadowOf(shown.actions[2].actionIntent).getSavedIntent();
        command(pause);
        assertTrue(service.state instanceof PausedState);
        assertEvent("screen_rec_pause", "method", "intent");
        idle(3);
        // One second elapsed before the pause, and the three seconds idled while paused add
        // nothing, so elapsed stays 1000 ms. After resuming, one more second gives 2000.
        assertEquals(1000, recorder.getElapsedMillis());

        command(pause);
        assertEquals(ActiveRecordingState.class, service.state.getClass());
        assertEvent("screen_rec_resume", "method", "intent");
        idle(1);
        assertEquals(2000, recorder.getElapsedMillis());

        command(pause);
        Uri uri = recorder.getRecordingUri();
        // A record intent while paused stops the recording, and the preview opens the same uri.
        command(CaptureService.createRecordIntent(app));
        assertTrue(service.state instanceof RecordingStopState);
        assertEquals(uri, shadowOf(app).getNextStartedActivity().getData());
    }

    /** A failure while starting or stopping deletes the partial output and returns to the stopped state. */
    @Test
    public void failuresAreCleanedUp() {
        String error = app.getString(R.string.screen_recording_error_message);
        // One prepare failure makes this start fail. The recorder must delete its MediaStore row,
        // leaving zero rows, and release the virtual display.
        Failing.prepareFailures = 1;
        record();
        assertTrue(service.state instanceof RecordingStopState);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
        assertNull(recorder.virtualDisplay);

        ShadowToast.reset();
        record();
        assertTrue(service.state instanceof ActiveRecordingState);
        // A stop failure after a successful start must still delete the output, show the error
        // toast and stop the notifier thread.
        Failing.stopFails = true;
        command(CaptureService.createRecordIntent(app));
        assertTrue(service.state instanceof RecordingStopState);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
        assertNull(recorder.notifier.thread);
    }

    /** startCapture's sizes and its retry. */
    @Test
    public void startCaptureSizesAndRetry() {
        RecordingConfig config = new RecordingConfig(service, ShadowMediaProjectionManager.newProjection(app), "a");
        recorder.setRecordingConfig(config);
        recorder.start();
        assertSize(320, 470);
        recorder.stop();
        // A camcorder profile with a 176 by 144 frame changes the chosen size from 320 by 470 to
        // 144 by 208.
        config.camcorderProfile = ShadowCamcorderProfile.createProfile(0, 0, 2, 2, 1, 1, 176, 144, 3, 1, 1, 1);
        recorder.start();
        assertSize(144, 208);
        recorder.stop();

        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(176, 144)).build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
        config.camcorderProfile = null;
        // With no profile but a camera offering 176 by 144 output, one failed prepare forces start
        // to retry, and the retried size is 144 by 176. Three rows remain, one per start call, so
        // the failed attempt leaves no extra row.
        Failing.prepareFailures = 1;
        recorder.start();
        assertSize(144, 176);
        assertEquals(3, rows());
    }
}
