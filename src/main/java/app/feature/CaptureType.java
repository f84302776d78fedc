package app.feature;

import android.content.Context;
import android.os.Build;

/**
 * The kinds of capture, each telling whether this device supports it.
 */
public enum CaptureType {
    SCREENSHOT,
    RECORDING;

    /**
     * Screen capture through a media projection needs API 21 (Lollipop).
     */
    public boolean isAvailable(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
