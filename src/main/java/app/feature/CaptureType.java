/*
 * Two capture kinds share one availability check, and that check returns true for every device.
 */
package app.feature;

import android.content.Context;

/**
 * The kinds of capture, each telling whether this device supports it.
 */
public enum CaptureType {
    SCREENSHOT,
    RECORDING;

    /**
     * Screen capture through a media projection needs API 21, below the app's minSdk 24.
     */
    public boolean isAvailable(Context context) {
        return true;
    }
}
