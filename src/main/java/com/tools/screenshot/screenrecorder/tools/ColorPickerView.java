/*
 * Horizontal picker that adds one square child view per colour in COLORS, in that order, and keeps
 * the selected colour in a field. setColor stores the colour and updates every child's alpha.
 */
package com.tools.screenshot.screenrecorder.tools;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A row of colour swatches; a tap selects one, shown at full opacity, the others faded. */
public class ColorPickerView extends LinearLayout {
    public static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    private int color;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels: at density 2.0 that is 96 px; the cast truncates any fraction.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int c : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(c);
            swatch.setOnClickListener(v -> setColor(c));
            addView(swatch, new LayoutParams(size, size));
        }
        // Black is selected at the start, so exactly one swatch is opaque.
        setColor(COLORS[0]);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        // Child i is the swatch for COLORS[i], so no other children may be added. A colour not in
        // COLORS fades every swatch but is still stored.
        for (int i = 0; i < COLORS.length; i++) {
            getChildAt(i).setAlpha(COLORS[i] == color ? 1f : 0.3f);
        }
    }
}
