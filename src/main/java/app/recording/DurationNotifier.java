/*
 * Counts recording seconds on its own background thread and passes each new count to its
 * listeners. It hears recording events itself: a start resets the counters, starts a HandlerThread
 * and schedules run one interval later, and each run reposts itself. Pause and resume only flip a
 * flag, so ticks keep firing but stop counting; stop or error calls stopTimer, which ends the
 * loop.
 */
package app.recording;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import app.common.listener.Dispatcher;

import java.util.Optional;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import logging.core.Logger;

public class DurationNotifier extends Dispatcher<RecordingListener> implements Runnable, RecordingListener {

    public static final long INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1L);

    /**
     * Atomic because run reads these on the timer thread while listener callbacks write them.
     */
    public final AtomicBoolean recording, paused;
    public final AtomicInteger durationSeconds;
    public Handler handler;
    public HandlerThread thread;

    public DurationNotifier() {
        super(new CopyOnWriteArraySet<>());
        recording = new AtomicBoolean(false);
        paused = new AtomicBoolean(false);
        durationSeconds = new AtomicInteger(0);
    }

    @Override
    public void onRecordingStarted() {
        Logger.log.debug("onRecordingStarted");
        recording.set(true);
        paused.set(false);
        durationSeconds.set(0);
        // Each session gets a fresh thread, because stopTimer quits the previous one.
        thread = new HandlerThread("SCAR_Recording_Duration_Notifier");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.postDelayed(this, INTERVAL_MILLIS);
    }

    @Override
    public void onRecordingPaused() {
        Logger.log.debug("onRecordingPaused");
        paused.set(true);
    }

    @Override
    public void onRecordingDurationUpdated(long duration) {
        Logger.log.debug("onRecordingDurationUpdated duration=%d", duration);
    }

    @Override
    public void onRecordingError(Throwable error) {
        Logger.log.error(error, "onRecordingError");
        stopTimer();
    }

    @Override
    public void onRecordingResumed() {
        Logger.log.debug("onRecordingResumed");
        paused.set(false);
    }

    @Override
    public void onRecordingStopped(Uri recordingUri) {
        Logger.log.debug("onRecordingStopped recordingUri=%s", recordingUri);
        stopTimer();
    }

    public void stopTimer() {
        recording.set(false);
        paused.set(true);
        // After a stop the count reads zero, not the final length.
        durationSeconds.set(0);
        if (handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    @Override
    public void run() {
        // A null handler means stopTimer already ran, so the tick does nothing and the loop ends.
        Optional.ofNullable(handler).ifPresent(handler -> {
            if (recording.get()) {
                if (!paused.get()) {
                    // Three unpaused ticks give counts 1, 2 and 3; paused ticks skip counting but
                    // still reschedule.
                    final int duration = durationSeconds.incrementAndGet();
                    dispatch(listener -> listener.onRecordingDurationUpdated(duration));
                    Logger.info("onRecordingDurationUpdated(%d)", duration);
                }
                // Re-reads the field rather than the captured handler, so a stop during dispatch
                // prevents the repost.
                Optional.ofNullable(this.handler).ifPresent(new DelayedPoster(this));
            }
        });
    }
}
