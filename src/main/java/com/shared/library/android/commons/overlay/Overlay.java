/*
 * Shows a view in its own window above other apps and removes it later. Builder collects the
 * context, size and view, and build() adds the window through the WindowManager right away, so the
 * returned Overlay already stands for a visible window. The shown flag guards remove(), so the
 * view leaves the window manager only once.
 */
package com.shared.library.android.commons.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in its own window above other apps. {@link Builder#build()} adds the window;
 * {@link #remove()} takes it away, once.
 */
public class Overlay {

    public final WindowManager windowManager;
    public final View view;
    /**
     * Starts true because instances come from build(), which has already added the view.
     */
    public boolean shown = true;

    public Overlay(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.view = view;
    }

    public void remove() {
        if (shown) {
            // removeView throws for a view that is no longer attached, which is why the flag is
            // checked first.
            windowManager.removeView(view);
            shown = false;
        }
    }

    /**
     * Parameters of an overlay window of the given size: above other apps, not focusable,
     * translucent.
     */
    @SuppressWarnings("deprecation")
    public static WindowManager.LayoutParams layoutParams(int width, int height) {
        // Overlays must use TYPE_APPLICATION_OVERLAY from API 26 (O), where TYPE_PHONE is
        // deprecated; both types need the draw-over-other-apps permission.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    public static class Builder {

        public final Context context;
        public Point size;
        public View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(Point size) {
            this.size = size;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Overlay build() {
            WindowManager windowManager = context.getSystemService(WindowManager.class);
            // size and view must be set first; a missing size throws NullPointerException here.
            windowManager.addView(view, layoutParams(size.x, size.y));
            return new Overlay(windowManager, view);
        }
    }
}
