/*
 * Enum of units, at present only DP, that convert a value to whole pixels with the system display
 * metrics.
 */
package com.shared.library.android.commons.unit;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Units that convert to pixels with the display's metrics.
 */
public enum Dimension {
    DP(TypedValue.COMPLEX_UNIT_DIP);

    public final int unit;

    Dimension(int unit) {
        this.unit = unit;
    }

    public int toPx(int value) {
        // applyDimension returns a float, which is rounded to the nearest pixel: at density 1.5, a
        // value of 3 gives 4.5, which rounds to 5.
        return Math.round(TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics()));
    }
}
