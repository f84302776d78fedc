/*
 * On attach, adds an IntentActionListener to the dispatcher so that matching broadcasts refresh
 * the notification, then registers the dispatcher's receiver with the service. Detach undoes both.
 */
package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

import app.broadcast.BroadcastDispatcher;

public class ReceiverLifecycle implements LifecycleHook {
    public final BroadcastDispatcher dispatcher;

    public ReceiverLifecycle(BroadcastDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void attach(CaptureService captureService) {
        this.dispatcher.addListener(new IntentActionListener(captureService));
        captureService.registerReceiver(this.dispatcher.receiver, this.dispatcher.filter.filter);
    }

    @Override
    public Object getTarget() {
        return this.dispatcher;
    }

    @Override
    public void detach(CaptureService captureService) {
        // Android's unregisterReceiver throws if the receiver is not registered, so detach expects
        // an earlier matching attach.
        captureService.unregisterReceiver(this.dispatcher.receiver);
        this.dispatcher.removeListeners(IntentActionListener.class);
    }
}
