package app.recording;

import android.net.Uri;

import app.common.listener.Dispatcher;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import logging.core.Logger;

/**
 * Base class for recorders
 */
public abstract class AbstractRecorder extends Dispatcher<RecordingListener> {

    public final DurationNotifier notifier;
    public RecordingConfig recordingConfig;
    public boolean paused = false;

    public AbstractRecorder(DurationNotifier notifier) {
        super(new CopyOnWriteArraySet<>());
        this.notifier = notifier;
    }

    public void pause() {
        if (isPauseSupported()) {
            runAndNotify(
                    RecordingListener::onRecordingPaused,
                    () -> {
                        // paused changes only after doPause returns. If it throws, the flag keeps
                        // its old value.
                        doPause();
                        paused = true;
                    }
            );
        }
    }

    public void onStopped() {
    }

    @Override
    public void removeListener(RecordingListener listener) {
        super.removeListener(listener);
        notifier.removeListener(listener);
    }

    @Override
    public void removeListeners(Class<?> listenerClass) {
        super.removeListeners(listenerClass);
        notifier.removeListeners(listenerClass);
    }

    /**
     * Method used to resume supported recording session when {@link #paused} condition is true
     */
    public abstract void doResume();

    public void resume() {
        if (isPauseSupported()) {
            runAndNotify(
                    RecordingListener::onRecordingResumed,
                    () -> {
                        doResume();
                        paused = false;
                    }
            );
        }
    }

    public void setRecordingConfig(RecordingConfig recordingConfig) {
        this.recordingConfig = recordingConfig;
    }

    /**
     * Method used to start a new recording session
     */
    public abstract void beginRecording();

    public void start() {
        runAndNotify(
                RecordingListener::onRecordingStarted,
                this::beginRecording
        );
    }

    /**
     * Method used to release any resources allocated to support recording. Always called after {@link #stop()} or
     * {@link #release()}
     */
    public abstract void releaseResources();

    public void stop() {
        runAndNotify(
                listener -> listener.onRecordingStopped(getRecordingUri()),
                this::finishStop
        );
        // Runs whether or not finishStop threw.
        onStopped();
    }

    public void handleError(Throwable error) {
        onStopped();
    }

    /**
     * Listeners are also registered on the notifier so they receive onRecordingDurationUpdated
     * ticks.
     */
    @Override
    public void addListener(RecordingListener listener) {
        super.addListener(listener);
        notifier.addListener(listener);
    }

    public void release() {
        // A failure here is logged so the timer below is still stopped.
        try {
            releaseResources();
        } catch (Exception exception) {
            Logger.log.exception(exception);
        }

        notifier.stopTimer();
    }

    /**
     * Listeners receive exactly one event per call. It is the given notification on success, or
     * onRecordingError after handleError if the action throws. The attached notifier reacts to the
     * error by stopping its timer.
     */
    public final void runAndNotify(final Consumer<RecordingListener> postRunNotification, final Runnable run) {
        Consumer<RecordingListener> delivery = postRunNotification;

        try {
            run.run();
        } catch (Throwable error) {
            Logger.log.exception(error);

            delivery = listener -> listener.onRecordingError(error);
            handleError(error);
        }
        dispatch(delivery);
    }

    /**
     * @return the recording duration in seconds
     */
    public long getDuration() {
        return notifier.durationSeconds.get();
    }

    public RecordingConfig getRecordingConfig() {
        return recordingConfig;
    }

    /**
     * @return the recording duration in milliseconds, counted in whole seconds
     */
    public long getElapsedMillis() {
        return TimeUnit.SECONDS.toMillis(getDuration());
    }

    /**
     * Called when the listeners have heard that a session started: a new session is not paused.
     */
    public void onRecordingStarted() {
        paused = false;
    }

    /**
     * Clears the session state, before and after each session.
     */
    public void reset() {
        paused = false;
    }

    /**
     *  @return the generated recording {@link Uri}
     */
    public abstract Uri getRecordingUri();

    /**
     * Registers the notifier through super so it hears recorder events. The overridden addListener
     * would also add the notifier to its own listener set.
     */
    public void attachNotifier() {
        super.addListener(notifier);
    }

    /**
     * @return <code>true</code> if the recorder can pause and resume; otherwise <code>false</code>
     */
    public abstract boolean isPauseSupported();

    public boolean isPaused() {
        return paused;
    }

    /**
     * Method used to finalize a session on <code>{@link #stop()}</code>
     */
    public void finishStop() {
        try {
            notifier.stopTimer();
        } catch (Throwable t) {
            Logger.log.exception(t);
        }
        releaseResources();
    }

    /**
     * Method used to pause an active session when {@link #paused} is <code>false</code>
     */
    public abstract void doPause();

}
