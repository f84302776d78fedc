package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

import app.broadcast.BroadcastDispatcher;

public class ReceiverLifecycle implements LifecycleHook {
    public final BroadcastDispatcher receiver;

    public ReceiverLifecycle(BroadcastDispatcher receiver) {
        this.receiver = receiver;
    }

    @Override // app.capture.lifecycle.LifecycleHook
    public void attach(CaptureService captureService) {
        // The listener is added before registration, so the first delivered broadcast already
        // refreshes the notification.
        this.receiver.addListener(new IntentActionListener(captureService));
        captureService.registerReceiver(this.receiver.receiver, this.receiver.filter.filter);
    }

    @Override // app.capture.lifecycle.LifecycleHook
    public Object getTarget() {
        return this.receiver;
    }

    @Override // app.capture.lifecycle.LifecycleHook
    public void detach(CaptureService captureService) {
        // Must pair with attach; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        captureService.unregisterReceiver(this.receiver.receiver);
        this.receiver.removeListeners(IntentActionListener.class);
    }
}
