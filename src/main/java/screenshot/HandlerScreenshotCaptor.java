/*
 * Wraps another captor so that each capture request is posted to a handler on a dedicated thread,
 * either at once or after the request's delay, and the delegate's startCapture then runs on that
 * thread. start creates the thread and destroy quits it, so capture does nothing before start or
 * after destroy because the handler is null. One PostedCapture instance is reused for every post:
 * each capture call overwrites its request, and cancelPending removes every queued post at once.
 * stop cancels queued captures but keeps the thread alive for later ones.
 */
package screenshot;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import logging.core.Logger;

/**
 * Runs the delegate's captures on a background HandlerThread. Listener registration goes
 * straight to the delegate.
 */
public class HandlerScreenshotCaptor extends ScreenshotCaptor {

    public Handler handler;

    public final ScreenshotCaptor delegate;
    public HandlerThread thread;

    public final PostedCapture runnable;

    public HandlerScreenshotCaptor(Context context, ScreenshotCaptor delegate) {
        super(context);
        this.delegate = delegate;
        this.runnable = new PostedCapture(delegate);
    }

    @Override
    public void registerListener(ScreenshotListener screenshotListener) {
        delegate.registerListener(screenshotListener);
    }

    @Override
    public void unregisterListener(ScreenshotListener screenshotListener) {
        delegate.unregisterListener(screenshotListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // This must run before the handler is cleared, because cancelPending does nothing once the
        // handler is null.
        cancelPending();
        handler = null;
        if (thread != null) {
            thread.quit();
            thread = null;
            Logger.Log.debug("Done quitting handlerThread");
        }
        delegate.destroy();
    }

    @Override
    public void start() {
        delegate.start();
        thread = new HandlerThread("Screenshot_Background_Thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void stop() {
        cancelPending();
        delegate.stop();
    }

    @Override
    public void capture(ScreenshotRequest screenshotRequest) {
        if (handler != null) {
            runnable.request = screenshotRequest;
            long delayMs = screenshotRequest.delayMs;
            // A zero or negative delay posts immediately.
            if (delayMs > 0) {
                handler.postDelayed(runnable, delayMs);
            } else {
                handler.post(runnable);
            }
        }
    }

    public final void cancelPending() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            Logger.Log.debug("Removed screenshotRunnable callbacks");
        }
    }

    public static class PostedCapture implements Runnable {

        public final ScreenshotCaptor capturer;
        public ScreenshotRequest request;

        public PostedCapture(ScreenshotCaptor capturer) {
            this.capturer = capturer;
        }

        @Override
        public void run() {
            // This runs on the background thread; startCapture records the request and dispatches
            // to the delegate's listeners, which are the ones registered through the wrapper.
            capturer.startCapture(request);
        }
    }
}
