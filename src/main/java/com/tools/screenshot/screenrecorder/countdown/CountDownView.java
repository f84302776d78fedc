/*
 * Floating overlay that counts down the configured number of seconds and notifies listeners when
 * it reaches zero. create reads the duration and, only when it is positive, inflates the layout
 * and wraps it in a 64 dp square overlay. onFinishInflate then shows the starting number and
 * schedules the first tick one second later. Each tick decrements the count and reschedules itself
 * on the same handler until the count hits zero or cancelled is set; cancel drops all pending
 * callbacks and removes the overlay.
 */
package com.tools.screenshot.screenrecorder.countdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tools.screenshot.R;

import com.shared.library.android.commons.overlay.Overlay;
import com.shared.library.android.commons.unit.Dimension;
import app.settings.countdown.CountdownListener;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CountDownView extends FrameLayout {

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public TextView timeText;

    public int remainingSeconds;

    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    public Handler handler;

    /**
     * Set by cancel and checked in tick, which then stops instead of showing the next number.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public Overlay overlay;
    public final Collection<CountdownListener> listeners = new ArrayList<>();

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public final Runnable tickRunnable = this::tick;

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("InflateParams")
    public static Optional<CountDownView> create(Context context) {
        CountDownView countDownView = null;

        int countdownDuration = CountdownDurationPreference.getCountdownDuration(context);
        // A duration of 0, the no-countdown choice, yields an empty Optional and no overlay.
        if (countdownDuration > 0) {
            countDownView = (CountDownView) LayoutInflater.from(context).inflate(R.layout.count_down, null);

            int viewWidthAndHeight = Dimension.DP.toPx(64);
            countDownView.overlay = new Overlay.Builder(context)
                    .size(new Point(viewWidthAndHeight, viewWidthAndHeight))
                    .view(countDownView)
                    .build();
        }

        return Optional.ofNullable(countDownView);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        timeText = findViewById(R.id.time_text);
        remainingSeconds = CountdownDurationPreference.getCountdownDuration(getContext());
        timeText.setText(String.valueOf(remainingSeconds));
        // A Handler built without a Looper binds to the inflating thread's looper, so every tick
        // runs there.
        handler = new Handler();
        handler.postDelayed(tickRunnable, ONE_SECOND_MILLIS);
    }

    public final void notifyListeners() {
        for (CountdownListener listener : listeners) {
            listener.onCountdownComplete();
        }
    }

    public final void tick() {
        remainingSeconds--;

        // With a duration of 3 the view shows 3, the first two ticks show 2 and 1, and the third
        // reaches 0, removes the overlay and notifies listeners half a second later.
        if (remainingSeconds <= 0 || cancelled.get()) {
            cancel();
            if (remainingSeconds <= 0) {
                // delay notifying listner
                handler.postDelayed(this::notifyListeners, 500);
            }
        } else {
            timeText.setText(String.valueOf(remainingSeconds));
            handler.postDelayed(tickRunnable, ONE_SECOND_MILLIS);
        }
    }

    public void cancel() {
        Timber.d("remove countdown");
        Timber.d("cancel countdown");
        handler.removeCallbacksAndMessages(null);
        cancelled.set(true);
        overlay.remove();
    }
}
