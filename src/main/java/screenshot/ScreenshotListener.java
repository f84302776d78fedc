/*
 * Callback interface for a screenshot capture; every method has an empty default, so a listener
 * overrides only the callbacks it needs.
 */
package screenshot;

import android.graphics.Bitmap;

/**
 * Receives the outcome of a screenshot capture: onStart first, then onBitmap or onError.
 */
public interface ScreenshotListener {

    default void onStart() {}

    default void onBitmap(Bitmap bitmap) {}

    default void onError(Throwable error) {}

    default void onCancelled() {}
}
