/*
 * Captures a screenshot by getting a media projection, either directly from the request or by
 * resolving its response, and mirroring the display into a virtual display backed by an image
 * reader. startProjection wires the reader to a ScreenshotImageListener, whose bitmap or error
 * passes through ProjectionListener to the registered listeners, followed by a call to stop. stop
 * closes the reader, releases the virtual display and, if the current request sets stopOnFinish,
 * stops the projection. start does nothing, so these resources exist only from a capture until the
 * stop that follows its result, its error or a thrown failure.
 */
package screenshot;

import common.App;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;

import java.util.Optional;
import java.util.function.Consumer;

import logging.core.Logger;

public class MediaProjectionScreenshotCaptor extends ScreenshotCaptor {

    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    public MediaProjection projection;
    public DisplayMetrics metrics;

    public MediaProjectionScreenshotCaptor(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy clears the listeners first, and stop then releases the reader, the display
        // and the projection.
        stop();
    }

    @Override
    public void start() {}

    @Override
    public void stop() {
        Logger.Log.info("Releasing screenshot resources");
        closeImageReader();
        releaseVirtualDisplay();
        // With no request yet, the projection is not stopped, only dropped on the next line.
        Optional.ofNullable(request).ifPresent(this::stopProjection);
        projection = null;
        metrics = null;
        Logger.Log.debug("Released screenshot resources");
    }

    @Override
    public void startCapture(ScreenshotRequest request) {
        // stops the projection of the previous request, if any
        Optional.ofNullable(this.request).ifPresent(this::stopProjection);
        // The field is cleared whether or not it was stopped, so the new request starts with no
        // projection until capture supplies one.
        projection = null;
        super.startCapture(request);
    }

    @Override
    public void capture(ScreenshotRequest request) {
        // A direct projection takes priority over the response; if neither yields one, the call
        // returns without starting anything.
        MediaProjection requestProjection = request.projection;

        (requestProjection != null ? Optional.of(requestProjection)
                : Optional.ofNullable(request.response)
                        .flatMap(response -> ScreenshotRequest.getProjection(context, response)))
                .ifPresent(this::startProjection);
    }

    public final void closeImageReader() {
        Optional.ofNullable(imageReader).ifPresent(reader -> {
            reader.setOnImageAvailableListener(null, null);
            reader.close();
        });
        imageReader = null;
        Logger.Log.debug("Closed imageReader");
    }

    public final ImageReader createImageReader(DisplayMetrics metrics) {
        closeImageReader();
        // The reader is sized to the full display in RGBA_8888 and can hold up to three images at
        // once.
        return ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 3);
    }

    public final VirtualDisplay createVirtualDisplay(MediaProjection projection, DisplayMetrics metrics, ImageReader imageReader) {
        // Any earlier display is released first, so each capture has only one virtual display
        // mirroring into the current reader's surface.
        releaseVirtualDisplay();
        return projection.createVirtualDisplay("ScreenshotVirtualDisplay",
                metrics.widthPixels,
                metrics.heightPixels,
                metrics.densityDpi,

                DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,

                imageReader.getSurface(),
                null,

                null);
    }

    public void stopProjection(ScreenshotRequest requestInfo) {
        // Only requests with stopOnFinish end the projection; otherwise it is left running.
        if (requestInfo.stopOnFinish) {
            Optional.ofNullable(projection)
                    .ifPresent(MediaProjection::stop);
        }
    }

    public void startProjection(MediaProjection projection) {
        this.projection = projection;
        Logger.log("started media projection");
        // These metrics size the reader and the virtual display, and the image listener later
        // crops to them.
        metrics = App.getDisplayMetrics(context);

        imageReader = createImageReader(metrics);
        Logger.log("Created image reader");

        // From Android 14 (target 34) a projection refuses createVirtualDisplay until a callback is registered.
        projection.registerCallback(new MediaProjection.Callback() {}, null);
        virtualDisplay = createVirtualDisplay(projection, metrics, imageReader);
        Logger.log("Created virtual display");

        // Up to three frames may fail to convert before the image listener reports an error.
        int maxTrials = 3;
        ScreenshotImageListener screenshotImageListener = new ScreenshotImageListener(new ProjectionListener(), metrics, maxTrials);
        // With a null handler, the callback runs on the looper of the thread calling this, which
        // is the handler thread when this captor is wrapped.
        imageReader.setOnImageAvailableListener(screenshotImageListener, null);
        Logger.log("Attached image available listener to image reader");
    }

    public final void releaseVirtualDisplay() {
        Optional.ofNullable(virtualDisplay).ifPresent(VirtualDisplay::release);
        virtualDisplay = null;
        Logger.Log.debug("Released virtual display");
    }


    public class ProjectionListener implements ScreenshotListener {

        @Override
        public void onStart() {
            ScreenshotListenerDefaults.onStart(this);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            Consumer<ScreenshotListener> consumer = screenshotListener -> screenshotListener.onBitmap(bitmap);
            try {
                dispatch(consumer);
            } finally {
                // stop runs even if a listener throws, so the reader and the display are released
                // after a single delivered result or error.
                stop();
            }
        }

        @Override
        public void onError(Throwable throwable) {

            Consumer<ScreenshotListener> consumer = screenshotListener -> screenshotListener.onError(throwable);
            try {
                dispatch(consumer);
            } finally {
                stop();
            }
        }
    }
}
