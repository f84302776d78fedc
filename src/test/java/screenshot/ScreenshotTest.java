/*
 * Drives screenshots through CaptureService under Robolectric, with the projection shadow
 * installed for every test. start() creates the service with granted consent, and
 * screenshotAction() takes the service intent from the foreground notification. feed() runs the
 * captor's handler thread, pushes frames through its ImageReader surface, then drains the main
 * looper. ShadowFrame, installed per test, gives frames pixels; without it frames carry none.
 */
package screenshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.abatra.library.android.commons.destination.MediaProjectionResponse;
import com.tools.screenshot.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.screenshot.media.preview.PreviewMediaActivity;
import com.tools.screenshot.permission.RequestPermissionsActivity;
import com.tools.screenshot.permission.RestrictedFeature;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.testing.ShadowMediaProjectionManager;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.recording.ThreadedScreenRecorder;
import lormebex.state.ActiveRecordingState;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaProjectionManager.class)
public class ScreenshotTest {

    /** A frame whose rows are the white screen plus 8 padding pixels. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class ShadowFrame extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject Object image;

        @Implementation
        protected Object nativeCreatePlanes(int count, int format, long usage) throws Exception {
            // Bytes per row are the width plus 8 padding pixels at 4 bytes each; a 320-pixel-wide
            // frame gives 328 × 4 = 1312.
            int row = (getWidth() + 8) * 4;
            ByteBuffer pixels = ByteBuffer.allocateDirect(row * getHeight());
            // i % row is a pixel's byte offset in its row; the last 32 bytes of each row, the 8
            // padding pixels, get 0xFF0000FF, whose green byte is 0, and the rest are white, so
            // green near 255 marks a screen pixel.
            for (int i = 0; i < pixels.capacity(); i += 4) pixels.putInt(i, i % row < row - 32 ? 0xFFFFFFFF : 0xFF0000FF);
            // SurfacePlane is a non-public inner class, so it is built by reflection, its
            // constructor taking the enclosing image first, then row stride, pixel stride 4 and
            // the buffer; one plane holds all four channels.
            Class<?> plane = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object planes = Array.newInstance(plane, 1);
            Array.set(planes, 0, ReflectionHelpers.callConstructor(plane, from(image.getClass(), image),
                    from(int.class, row), from(int.class, 4), from(ByteBuffer.class, pixels)));
            return planes;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * calls is static, so it is cleared before each service to keep only this test's calls; only
     * create() runs, and the granted response lets a screenshot skip the consent screen.
     */
    private CaptureService start() {
        ShadowMediaProjectionManager.calls.clear();
        CaptureService service = Robolectric.buildService(CaptureService.class).create().get();
        service.setMediaProjectionResponse(new MediaProjectionResponse(Activity.RESULT_OK, new Intent()));
        return service;
    }

    private void screenshot(CaptureService service, int frames) {
        service.onStartCommand(screenshotAction(service), 0, 1);
        feed(service, frames);
    }

    /** The service intent that the foreground notification's Screenshot action sends. */
    private Intent screenshotAction(CaptureService service) {
        // The action at index 1 must be Screenshot; the title check fails if the actions are
        // reordered.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(CaptureService.NOTIFICATION_ID);
        Notification.Action action = shown.actions[1];
        assertEquals(app.getString(R.string.screenshot), action.title.toString());
        assertTrue(shadowOf(action.actionIntent).isServiceIntent());
        // The intent saved inside the PendingIntent is handed straight to onStartCommand, in place
        // of a tap on the action.
        return shadowOf(action.actionIntent).getSavedIntent();
    }

    private MediaProjectionScreenshotCaptor feed(CaptureService service, int frames) {
        HandlerScreenshotCaptor captor = (HandlerScreenshotCaptor) service.screenshotCaptor;
        ShadowLooper looper = shadowOf(captor.thread.getLooper());
        // Runs the work queued on the captor thread before the first frame, so the delegate's
        // image reader exists when its surface is read.
        looper.idle();
        for (int i = 0; i < frames; i++) {
            Surface surface = ((MediaProjectionScreenshotCaptor) captor.delegate).imageReader.getSurface();
            // Posting an empty canvas makes the shadow reader receive one image; idling right
            // after lets the captor handle each frame before the next.
            surface.unlockCanvasAndPost(surface.lockCanvas(null));
            looper.idle();
        }
        // Runs what the capture handed to the main thread, such as the toast or the preview start,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return (MediaProjectionScreenshotCaptor) captor.delegate;
    }

    /** The notification's Screenshot action asks consent, saves the frame cropped to the screen and previews it. */
    @Test
    @Config(shadows = ShadowFrame.class)
    public void screenshotActionSavesScreenSizedJpegAndPreviewsIt() throws Exception {
        CaptureService service = start();
        // Without the granted response, the Screenshot action has to ask for consent.
        service.setMediaProjectionResponse(null);
        // A bind to CaptureService during the flow gets this service's binder, and the system UI
        // permission activity is registered so the consent request resolves.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CaptureService.class), service.onBind(null));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.systemui",
                "com.android.systemui.mediaprojection.permission.MediaProjectionPermissionActivity"));
        // The analytics instance is shared by all tests, so it is emptied here; index 0 is then
        // this test's first event.
        FirebaseAnalytics.getInstance(app).events.clear();
        service.onStartCommand(screenshotAction(service), 0, 1);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(RestrictedFeature.SCREENSHOT.ordinal(), ask.getIntExtra("RESTRICTED_FEATURE", -1));
        // Idling lets RequestPermissionsActivity start its for-result request, which receiveResult
        // answers with RESULT_OK as granted consent.
        ShadowActivity consent = shadowOf(Robolectric.buildActivity(RequestPermissionsActivity.class, ask).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        consent.receiveResult(consent.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // One frame with pixels completes the shot, after which the virtual display is null.
        assertNull(feed(service, 1).virtualDisplay);
        assertEquals("screenshot", FirebaseAnalytics.getInstance(app).events.get(0).name);

        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewMediaActivity.class.getName(), preview.getComponent().getClassName());
        try (Cursor row = app.getContentResolver().query(preview.getData(), null, null, null, null)) {
            row.moveToFirst();
            assertTrue(row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)).matches("SCAR_Screenshot_\\d+\\.jpg"));
        }
        try (InputStream in = app.getContentResolver().openInputStream(preview.getData())) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            // The 328-pixel rows are cropped to the 320 × 470 screen, and the last column is still
            // white, not padding.
            assertEquals(320, saved.getWidth());
            assertEquals(470, saved.getHeight());
            assertTrue(Color.green(saved.getPixel(319, 0)) > 200);
        }
        // The projection made for this shot is stopped afterwards, unlike in the recording test.
        assertTrue(ShadowMediaProjectionManager.calls.contains("stop"));
        ImageView image = Robolectric.buildActivity(PreviewMediaActivity.class, preview).setup().get().findViewById(R.id.preview_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
    }

    /** Frames without pixels end in the error toast. */
    @Test
    public void unreadableFramesToastScreenshotError() {
        CaptureService service = start();
        // Without ShadowFrame the frames have no pixels: two such frames give no toast yet, and a
        // third ends the capture, releasing the reader and showing the error toast with no
        // preview.
        screenshot(service, 2);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(feed(service, 1).imageReader);

        assertEquals(app.getString(R.string.screenshot_error_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** While recording, the recorder's projection is reused and not stopped. */
    @Test
    @Config(shadows = ShadowFrame.class)
    public void screenshotWhileRecordingKeepsTheRecorderProjection() {
        CaptureService service = start();
        // Idling the recorder thread and the main looper after the record intent puts the service
        // in ActiveRecordingState before the shot.
        service.onStartCommand(CaptureService.createRecordIntent(service), 0, 1);
        shadowOf(((ThreadedScreenRecorder) service.getRecorder()).thread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.state instanceof ActiveRecordingState);

        screenshot(service, 1);

        assertNotNull(shadowOf(app).getNextStartedActivity());
        // calls was cleared in start(), so no "stop" means the recorder's projection outlived the
        // shot.
        assertFalse(ShadowMediaProjectionManager.calls.contains("stop"));
        assertTrue(service.state instanceof ActiveRecordingState);
    }

    /** Before start() the captor has no thread: a request is dropped. */
    @Test
    public void requestBeforeStartIsDropped() {
        MediaProjectionScreenshotCaptor delegate = new MediaProjectionScreenshotCaptor(app);
        new HandlerScreenshotCaptor(app, delegate).startCapture(new ScreenshotRequest(new MediaProjectionResponse(Activity.RESULT_OK, new Intent()), true));
        assertNull(delegate.request);
    }
}
