package app.recording;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.provider.MediaStore;

import com.tools.screenshot.R;
import com.tools.screenshot.service.CaptureService;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import lormebex.state.ActiveRecordingState;
import lormebex.state.PausedState;
import lormebex.state.RecordingStopState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderTest {

    @Implements(MediaRecorder.class)
    public static class FailingPrepare extends ShadowMediaRecorder {
        @Implementation
        protected void prepare() {
            FailingPrepare.<RuntimeException>sneaky(new IOException("prepare failed"));
        }

        @SuppressWarnings("unchecked")
        static <E extends Throwable> void sneaky(Throwable t) throws E {
            throw (E) t;
        }
    }

    static MediaProjection projection(Context context) {
        Object impl = Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? 0 : null);
        return ReflectionHelpers.callConstructor(MediaProjection.class,
                ClassParameter.from(Context.class, context), ClassParameter.from(IMediaProjection.class, impl));
    }

    static void idle(CaptureService service) {
        shadowOf(((ThreadedScreenRecorder) service.getRecorder()).thread.getLooper()).idle();
        shadowOf(service.getMainLooper()).idle();
    }

    static Cursor videos(CaptureService service) {
        return service.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
    }

    @Test
    public void recordsPausesAndStopsIntoAMediaStoreEntry() {
        CaptureService service = Robolectric.buildService(CaptureService.class).create().get();
        service.state.startRecording(projection(service));
        idle(service);

        assertTrue(service.state instanceof ActiveRecordingState);
        ScreenRecorder recorder = (ScreenRecorder) ((ThreadedScreenRecorder) service.getRecorder()).target;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder.recorder).getState());
        Uri uri = recorder.getRecordingUri();
        try (Cursor cursor = videos(service)) {
            assertTrue(cursor.moveToFirst());
            assertTrue(cursor.getString(0).matches("SCAR_Recording_\\d+\\.mp4"));
        }

        service.state.onTogglePause("test");
        idle(service);
        assertTrue(service.state instanceof PausedState);
        assertTrue(service.getRecorder().isPaused());
        service.state.onTogglePause("test");
        idle(service);
        assertFalse(service.state instanceof PausedState);
        assertFalse(service.getRecorder().isPaused());

        service.state.onStopRecording("test");
        idle(service);
        assertTrue(service.state instanceof RecordingStopState);
        assertEquals(uri, shadowOf(service.getApplication()).getNextStartedActivity().getData());
        try (Cursor cursor = videos(service)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    @Config(shadows = FailingPrepare.class)
    public void aPrepareFailureDeletesTheEntryAndReportsTheError() {
        CaptureService service = Robolectric.buildService(CaptureService.class).create().get();
        service.state.startRecording(projection(service));
        idle(service);

        assertTrue(service.state instanceof RecordingStopState);
        assertEquals(service.getString(R.string.screen_recording_error_message), ShadowToast.getTextOfLatestToast());
        try (Cursor cursor = videos(service)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
