package screenshot;

import android.content.Context;

import app.common.listener.Dispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

import logging.core.Logger;

/**
 * Listeners are kept in a CopyOnWriteArrayList, so registering or removing one during a
 * notification is allowed.
 */
public abstract class ScreenshotCaptor extends Dispatcher<ScreenshotListener> {

    public ScreenshotRequest request;
    public final Context context;

    public ScreenshotCaptor(Context context) {
        super(new CopyOnWriteArrayList<>());
        this.context = context;
    }

    public void destroy() {
        listeners.clear();
    }
    /**
     * Registration goes through registerListener/unregisterListener, so a wrapping captor can hand its
     * listeners to the captor that dispatches the events.
     */
    @Override
    public void addListener(ScreenshotListener listener) {
        registerListener(listener);
    }

    @Override
    public void removeListener(ScreenshotListener listener) {
        unregisterListener(listener);
    }

    /** The listener is told of every capture from now on. */
    public void registerListener(ScreenshotListener listener) {
        super.addListener(listener);
    }

    /** The listener is told of no further capture. */
    public void unregisterListener(ScreenshotListener listener) {
        super.removeListener(listener);
    }

    public abstract void start();
    public abstract void stop();

    /**
     * onStart is always sent first. Anything thrown by capture is logged, reported through
     * onError, and followed by stop().
     */
    public void startCapture(ScreenshotRequest screenshotRequest) {
        this.request = screenshotRequest;

        dispatch(ScreenshotListener::onStart);
        try {
            capture(screenshotRequest);
        } catch (Throwable e) {
            Logger.Log.exception(e);
            dispatch(screenshotListener -> screenshotListener.onError(e));
            stop();
        }
    }

    public abstract void capture(ScreenshotRequest request);
}
