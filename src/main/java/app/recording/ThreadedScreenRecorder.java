/*
 * Wraps another AbstractRecorder and runs its start, pause, resume, stop, release and error
 * handling on a dedicated HandlerThread, posting each call to that thread's Handler. Listener,
 * config, reset, duration and state calls go straight to the wrapped recorder on the calling
 * thread. start replaces any existing thread, and onStopped quits it and forgets the pending error
 * task. The beginRecording, doPause, doResume and releaseResources hooks throw, because the public
 * calls are forwarded instead.
 */
package app.recording;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Arrays;
import java.util.Optional;

/**
 * <p>
 * A screen recorder that runs on a separate thread.
 * </p>
 */
public class ThreadedScreenRecorder extends AbstractRecorder {

    /**
     * Each task is a method reference bound to target once, in the constructor; releaseThread asks
     * the handler to drop queued posts of these exact objects.
     */
    public final Runnable startTask;
    public final Runnable stopTask;
    public final Runnable resumeTask;
    public final Runnable finishTask;
    public final Runnable pauseTask;

    /**
     * The wrapped recorder that does the recording work on the handler thread.
     */
    public final AbstractRecorder target;

    /**
     * Null before start and after releaseThread.
     */
    public Handler handler;
    /**
     * The most recent error task, kept so that releaseThread can remove it while it is still
     * queued.
     */
    public Runnable pendingError;
    public HandlerThread thread;

    public ThreadedScreenRecorder(DurationNotifier notifier, AbstractRecorder recorder) {
        super(notifier);
        this.target = recorder;
        this.startTask = target::start;
        this.pauseTask = target::pause;
        this.resumeTask = target::resume;
        this.stopTask = target::stop;
        this.finishTask = target::release;
    }

    @Override
    public void pause() {
        // With no handler (before start or after releaseThread), pause, resume, stop and release do
        // nothing.
        optionalHandler().ifPresent(handler -> handler.post(target::pause));
    }

    @Override
    public void onStopped() {
        // The thread is quit first, and then the stored error task is forgotten.
        releaseThread();
        pendingError = null;
    }

    @Override
    public void addListener(RecordingListener listener) {
        target.addListener(listener);
    }

    @Override
    public void doResume() {
        // Not supported here; resume posts target.resume to the handler thread instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public void resume() {
        optionalHandler().ifPresent(handler -> handler.post(target::resume));
    }

    @Override
    public void setRecordingConfig(RecordingConfig recordingConfig) {
        target.setRecordingConfig(recordingConfig);
    }

    @Override
    public void beginRecording() {
        // Not supported here; start posts target.start to the handler thread instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public void start() {
        // Any previous thread is torn down first, so repeated starts never leave two threads
        // running.
        releaseThread();
        thread = new HandlerThread("Screen_Recorder");
        thread.start();
        // getLooper waits until the new thread's looper exists, so the handler is bound to that
        // thread.
        handler = new Handler(thread.getLooper());
        optionalHandler().ifPresent(handler -> handler.post(target::start));
    }

    @Override
    public void releaseResources() {
        // Not supported here; release posts target.release to the handler thread instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public void stop() {
        optionalHandler().ifPresent(handler -> handler.post(target::stop));
    }

    public final Optional<Handler> optionalHandler() {
        return Optional.ofNullable(handler);
    }

    public final void releaseThread() {
        optionalHandler().ifPresent(handler -> {
            // Null entries, such as a pendingError that was never set, are skipped, because
            // removeCallbacks is called only for present tasks.
            Arrays.asList(startTask, stopTask, finishTask, pendingError, pauseTask, resumeTask)
                    .forEach(task -> Optional.ofNullable(task).ifPresent(handler::removeCallbacks));
            this.handler = null;
        });
        Optional.ofNullable(thread)
                .ifPresent(handlerThread -> {
                    // quit discards any messages still queued on the looper, unlike quitSafely.
                    handlerThread.quit();
                    thread = null;
                });
    }

    @Override
    public void handleError(final Throwable error) {
        // With no handler, the error task is stored but never run.
        Runnable pendingError = () -> target.handleError(error);
        this.pendingError = pendingError;
        optionalHandler().ifPresent(handler -> handler.post(pendingError));
    }

    @Override
    public void reset() {
        // Runs on the calling thread, not on the handler thread.
        target.reset();
    }

    @Override
    public void removeListener(RecordingListener listener) {
        target.removeListener(listener);
    }

    @Override
    public void removeListeners(Class<?> listenerClass) {
        target.removeListeners(listenerClass);
    }

    @Override
    public void release() {
        optionalHandler().ifPresent(handler -> handler.post(target::release));
    }

    @Override
    public long getDuration() {
        return target.getDuration();
    }

    @Override
    public RecordingConfig getRecordingConfig() {
        return target.getRecordingConfig();
    }

    @Override
    public Uri getRecordingUri() {
        return target.getRecordingUri();
    }

    @Override
    public void attachNotifier() {
        target.attachNotifier();
    }

    @Override
    public void doPause() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isPauseSupported() {
        return target.isPauseSupported();
    }

    @Override
    public boolean isPaused() {
        return target.isPaused();
    }

}
