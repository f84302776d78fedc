/*
 * Owns a Handler for the service's lifetime: attach creates it, and detach cancels any pending
 * runnable and drops both references. Static helpers remove callbacks and refresh a quick-settings
 * tile from the service state.
 */
package app.capture.lifecycle;

import android.os.Handler;
import android.service.quicksettings.Tile;

import com.tools.screenshot.service.CaptureService;

import java.util.Optional;

public class HandlerLifecycle implements LifecycleHook {
    public Handler handler;
    public Runnable pendingRunnable;

    public static void cancelCallback(Runnable runnable, Handler handler) {
        handler.removeCallbacks(runnable);
    }

    public static void updateTile(CaptureService captureService, Tile tile) {
        captureService.state.updateTile(tile);
    }

    @Override
    public void attach(CaptureService captureService) {
        // The no-argument Handler binds to the calling thread's Looper, so attach must run on a
        // thread that has one.
        this.handler = new Handler();
    }

    @Override
    public Object getTarget() {
        return this.handler;
    }

    @Override
    public void detach(CaptureService captureService) {
        Optional.ofNullable(this.pendingRunnable).ifPresent(new RunnableCancelConsumer(this));
        // Clearing both fields makes later removeCallback calls do nothing until the next attach.
        this.pendingRunnable = null;
        this.handler = null;
    }

    // Removes the given runnable from the handler's queue, if a handler exists
    public void removeCallback(Runnable runnable) {
        Optional.ofNullable(this.handler).ifPresent(new HandlerCancelConsumer(runnable));
    }
}
