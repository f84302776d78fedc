/*
 * Takes each available frame from the reader, copies it into a bitmap whose width includes the row
 * padding, crops it to the display size and passes it to the listener, then recycles it. Every
 * frame counts toward maxTrials, including frames that produced a bitmap. Once the count is
 * reached, each later frame that fails also reports an error. Creating the bitmap falls back from
 * ARGB_8888 to RGB_565 when the first attempt throws.
 */
package screenshot;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;
import java.util.Optional;

import logging.core.Logger;

/**
 * Turns frames from the reader into a bitmap cropped to the screen. After maxTrials frames
 * fail to yield one, it reports an error instead.
 */
public class ScreenshotImageListener implements ImageReader.OnImageAvailableListener {

    public final ScreenshotListener listener;
    public final DisplayMetrics metrics;
    public final int maxTrials;

    /**
     * This counts the frames handled, successful or not, and is never reset.
     */
    public int imagesRead = 0;

    public ScreenshotImageListener(ScreenshotListener listener, DisplayMetrics metrics, int maxTrials) {
        this.listener = listener;
        this.metrics = metrics;
        this.maxTrials = maxTrials;
    }

    public final Optional<Bitmap> toBitmap(Image image) {
        Image.Plane[] planes = image.getPlanes();
        if (planes == null) {
            throw new RuntimeException(String.format("image=%s, does not have planes", image.toString()));
        }

        ByteBuffer buffer = planes[0].getBuffer();
        if (buffer == null) {
            throw new RuntimeException(String.format("image=%s, planes[0], buffer is null", image.toString()));
        }

        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // This is the number of bytes by which each row exceeds the visible pixels: a width of
        // 1080, a pixelStride of 4 and a rowStride of 4352 give 4352 - 4320 = 32 bytes, which is 8
        // extra pixels per row.
        int rowPadding = rowStride - pixelStride * this.metrics.widthPixels;

        Bitmap bitmap = null;
        try {
            // The width includes the padding so that each bitmap row matches a full stride of the
            // buffer; cropToScreen later cuts off the extra columns.
            bitmap = Bitmap.createBitmap(this.metrics.widthPixels + rowPadding / pixelStride, this.metrics.heightPixels, Bitmap.Config.ARGB_8888);
        } catch (Throwable t) {
            Logger.Log.warn(t, "Could not create bitmap with ARGB_8888 config");
            try {
                // If this also fails, the bitmap stays null and an empty Optional is returned.
                bitmap = Bitmap.createBitmap(this.metrics.widthPixels + rowPadding / pixelStride,this.metrics.heightPixels, Bitmap.Config.RGB_565);
            } catch (Throwable t1) {
                Logger.Log.warn(t1, "Could not create bitmap with RGB_565");
            }
        }

        Optional<Bitmap> bitmapOptional = Optional.ofNullable(bitmap);
        bitmapOptional.ifPresent(new BufferToBitmapConsumer(buffer));
        return bitmapOptional;
    }

    /**
     * input and output bitmap can be the same bitmap. If this returns a different bitmap, then the original is recycled.
     */
    public final Bitmap cropToScreen(Bitmap bitmap) {
        Bitmap ret = bitmap;
        try {
            // Only OutOfMemoryError is caught here, and in that case the uncropped bitmap, padding
            // included, is returned.
            ret = Bitmap.createBitmap(bitmap, 0, 0, metrics.widthPixels, metrics.heightPixels);
        } catch (OutOfMemoryError e) {
            Logger.Log.error(e, "Out of memory when cropping bitmap of screen size");
        }
        if (ret != bitmap)
            bitmap.recycle(); //Bitmap.createBitmap() returned a different bitmap than the source
        return ret;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        Logger.Log.debug("onImageAvailable imagesRead=%d expected=%d", imagesRead, maxTrials);
        Optional<Bitmap> bitmap = Optional.empty();
        // try-with-resources closes the image once it is converted, since the bitmap holds its own
        // copy of the pixels; acquireLatestImage drops older queued frames and may return null.
        try (Image parentImage = imageReader.acquireLatestImage()) {
            bitmap = Optional.ofNullable(parentImage)
                            .flatMap(this::toBitmap)
                            .map(this::cropToScreen);
        } catch (Throwable t) {
            Logger.Log.exception(t);
        } finally {
            // The count is kept in finally, so frames that threw still count toward maxTrials.
            imagesRead++;
        }

        if (bitmap.isPresent()) {

            Bitmap bmp = bitmap.get();

            try {
                listener.onBitmap(bmp);
            } finally {
                // The bitmap is recycled once the listener returns, so a listener must copy it to
                // keep it.
                bmp.recycle();
            }

        } else if (imagesRead >= maxTrials) {
            listener.onError(new RuntimeException("Maximum retries exhausted!"));
        }

        Logger.Log.debug("imagesRead=%d expected=%d", imagesRead, maxTrials);
    }
}
