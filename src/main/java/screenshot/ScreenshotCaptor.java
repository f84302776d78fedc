package screenshot;

import android.content.Context;

import app.media.tools.core.common.listener.Dispatcher;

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
        removeAllListeners();
    }
    public abstract void start();
    public abstract void stop();

    /**
     * onStart is always sent first. Anything thrown by capture is logged, reported through
     * onError, and followed by stop().
     */
    public void startCapture(ScreenshotRequest screenshotRequest) {
        this.request = screenshotRequest;

        notifyListeners(ScreenshotListener::onStart);
        try {
            capture(screenshotRequest);
        } catch (Throwable e) {
            Logger.Log.exception(e);
            notifyListeners(screenshotListener -> screenshotListener.onError(e));
            stop();
        }
    }

    public abstract void capture(ScreenshotRequest request);
}
