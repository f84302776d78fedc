/*
 * Handles screenshot captor results. A delivered bitmap is saved to the image store and opened in
 * the preview activity, an error shows a toast, and cancellation falls back to the listener's
 * default handling.
 */
package app.capture;

import ui.util.feedback.toast.Toasts;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tools.screenshot.R;
import com.tools.screenshot.media.preview.PreviewMediaActivity;
import com.tools.screenshot.service.CaptureService;

import screenshot.ScreenshotListener;
import screenshot.ScreenshotListenerDefaults;

public class ScreenshotCallbacks implements ScreenshotListener {
    public final CaptureService service;

    public ScreenshotCallbacks(CaptureService service) {
        this.service = service;
    }

    @Override
    public void onCancelled() {
        ScreenshotListenerDefaults.onCancelled(this);
    }

    @Override
    public void onError(Throwable error) {
        Toasts.show(this.service, R.string.screenshot_error_message);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // The nanoTime suffix varies between captures, giving names such as
        // SCAR_Screenshot_81234567890.jpg.
        String fileName = "SCAR_Screenshot_" + System.nanoTime() + ".jpg";
        // execute() yields the saved file's Uri, which the preview then opens.
        Uri uri = this.service.imageStore.saveBitmap(bitmap, fileName).execute();
        PreviewMediaActivity.previewImage(this.service, uri);
    }
}
