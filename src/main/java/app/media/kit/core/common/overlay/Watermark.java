/*
 * Builds and shows an overlay view in its constructor. It reads the saved position, attaches the
 * click, drag and pinch listeners the builder asks for, then adds the view to the WindowManager.
 * DragListener receives every touch and feeds the ScaleGestureDetector first, so a two-finger
 * pinch resizes instead of moving. A press without movement becomes a click. remove() takes the
 * view off the window, then runs the builder's removeListener. The constructor is package-private,
 * so Builder is the way to create one.
 */
package app.media.kit.core.common.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.shared.library.android.commons.overlay.Overlay;

/**
 * A view shown as a system overlay window, with {@link Overlay}'s window parameters. A movable
 * watermark is dragged with a finger; its position is stored as "x,y" under the position key and
 * restored when it is built again. A resizable text watermark is pinched to scale its text.
 */
public class Watermark {
    public final View view;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params;
    public final SharedPreferences preferences;
    public final String positionKey;
    public final Runnable removeListener;
    public final ScaleGestureDetector scaleDetector;

    /**
     * Adding the view to the window is the last step, so params and listeners are complete before
     * the window is first laid out.
     */
    Watermark(Builder builder) {
        view = builder.view;
        positionKey = builder.positionKey;
        removeListener = builder.removeListener;
        windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(builder.context);
        // WRAP_CONTENT on both sides sizes the window to its view.
        params = Overlay.layoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // TOP|START gravity makes params.x and params.y offsets from the top-left. These are the
        // same coordinates that DragListener writes and the stored "x,y" string holds.
        params.gravity = Gravity.TOP | Gravity.START;
        // With no key, or with nothing stored yet, the window keeps the position
        // Overlay.layoutParams gave it.
        String position = positionKey == null ? null : preferences.getString(positionKey, null);
        if (position != null) {
            // Example: a stored "120,340" gives x=120 and y=340.
            String[] xy = position.split(",");
            params.x = Integer.parseInt(xy[0]);
            params.y = Integer.parseInt(xy[1]);
        }
        // When DragListener is installed it consumes the touches, so taps reach this listener
        // through performClick on ACTION_UP.
        if (builder.clickListener != null) {
            view.setOnClickListener(builder.clickListener);
        }
        // Null when the watermark is not resizable. DragListener checks for null before feeding
        // events to it.
        scaleDetector = builder.resizable ? new ScaleGestureDetector(builder.context, new ResizeListener()) : null;
        // A resizable-only watermark also gets DragListener, because that is where pinch events
        // reach the detector. It can then be dragged as well.
        if (builder.movable || builder.resizable) {
            view.setOnTouchListener(new DragListener());
        }
        windowManager.addView(view, params);
    }

    public void remove() {
        // removeView runs first, so removeListener runs after the overlay is gone.
        windowManager.removeView(view);
        if (removeListener != null) {
            removeListener.run();
        }
    }

    /** Moves the window with the finger and stores where it was dropped. */
    class DragListener implements View.OnTouchListener {
        /**
         * Raw screen coordinates of the finger at ACTION_DOWN. Each move is measured from here,
         * not from the previous event, so rounding does not build up.
         */
        float downX;
        float downY;
        /**
         * Window offsets at ACTION_DOWN; each move's delta is added to these.
         */
        int startX;
        int startY;
        /**
         * Becomes true once the window position differs from its start during this gesture. At
         * ACTION_UP it decides between a click and a save.
         */
        boolean moved;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector sees every event first. An event it handles while more than one pointer
            // is down is consumed, so the pinch does not also drag; one-finger events fall through
            // to the switch.
            if (scaleDetector != null && scaleDetector.onTouchEvent(event) && event.getPointerCount() > 1) {
                return true;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Example: the finger goes down at raw 500,800 with the window at 100,200;
                    // with the finger at 530,760 this gives x=130 and y=160.
                    params.x = startX + (int) (event.getRawX() - downX);
                    params.y = startY + (int) (event.getRawY() - downY);
                    // Once true it stays true, so moving back to the start still counts as a drag.
                    moved = moved || params.x != startX || params.y != startY;
                    windowManager.updateViewLayout(view, params);
                    return true;
                case MotionEvent.ACTION_UP:
                    // An unmoved gesture becomes a click. A moved one saves its position only when
                    // a key is set, so a tap never overwrites the stored position.
                    if (!moved) {
                        v.performClick();
                    } else if (positionKey != null) {
                        preferences.edit().putString(positionKey, params.x + "," + params.y).apply();
                    }
                    return true;
                // ACTION_CANCEL and pointer actions are not handled, so a cancelled gesture
                // neither clicks nor saves.
                default:
                    return false;
            }
        }
    }

    /** Scales the text of a text watermark by the pinch. */
    class ResizeListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // This cast throws ClassCastException if a resizable watermark's view is not a
            // TextView.
            TextView text = (TextView) view;
            // Multiplies the current pixel size by each event's factor, so the factors compound.
            // Example: 40 px with factors 1.1 and then 1.1 becomes 48.4 px.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * detector.getScaleFactor());
            return true;
        }
    }

    /** Fill the fields, then {@link #build()} shows the watermark. */
    public static class Builder {
        public final Context context;
        /**
         * The overlay's content. It must be set, because the constructor adds it to the window.
         */
        public View view;
        /** Preference key under which the position is kept; null keeps none. */
        public String positionKey;
        /**
         * Installs DragListener; resizable installs it as well.
         */
        public boolean movable;
        /** Pinching scales the text; the view must then be a TextView. */
        public boolean resizable;
        /**
         * Set on the view only when it is not null.
         */
        public View.OnClickListener clickListener;
        /** Run after the watermark is removed. */
        public Runnable removeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The overlay appears immediately, because the constructor adds it to the window.
         */
        public Watermark build() {
            return new Watermark(this);
        }
    }
}
