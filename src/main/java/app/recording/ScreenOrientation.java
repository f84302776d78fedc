/*
 * Picks landscape or portrait and orders the display's sides to match.
 */
package app.recording;

import android.util.DisplayMetrics;
import android.util.Size;

/**
 * Orientation of the recorded video: the display's current one, or always portrait or landscape.
 */
public enum ScreenOrientation {
    AUTO, PORTRAIT, LANDSCAPE;

    public boolean shouldUseLandscape(boolean currentIsLandscape) {
        // AUTO follows the current display, while the fixed values ignore it.
        return this == AUTO ? currentIsLandscape : this == LANDSCAPE;
    }

    /**
     * @return the display size with its sides in the orientation {@link #shouldUseLandscape} picks
     */
    public Size getPreferredSize(boolean currentIsLandscape, DisplayMetrics metrics) {
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Example: metrics of 1080x2340 give Size(1080, 2340) with PORTRAIT, and Size(2340, 1080)
        // with LANDSCAPE or with AUTO while in landscape. Taking max and min first makes the
        // result independent of how the metrics were rotated.
        return shouldUseLandscape(currentIsLandscape) ? new Size(longSide, shortSide) : new Size(shortSide, longSide);
    }
}
