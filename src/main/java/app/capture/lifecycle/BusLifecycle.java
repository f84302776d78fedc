/*
 * Wires the recording bus to the service. Attach registers a RecordingCallbacks and every service
 * component as listeners, then attaches the notifier. Detach removes them and releases the bus.
 */
package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

import app.recording.AbstractRecorder;
import app.capture.RecordingCallbacks;
import app.screen.capture.service.component.CaptureComponent;

public class BusLifecycle implements LifecycleHook {
    public final AbstractRecorder bus;

    public BusLifecycle(AbstractRecorder abstractRecorder) {
        this.bus = abstractRecorder;
    }

    @Override
    public void attach(CaptureService captureService) {
        // The callbacks instance is not kept, so detach removes it by class rather than by
        // reference.
        this.bus.addListener(new RecordingCallbacks(captureService));
        for (CaptureComponent captureComponent : captureService.getComponents()) {
            this.bus.addListener(captureComponent);
        }
        this.bus.attachNotifier();
    }

    @Override
    public Object getTarget() {
        return this.bus;
    }

    @Override
    public void detach(CaptureService captureService) {
        for (CaptureComponent captureComponent : captureService.getComponents()) {
            this.bus.removeListener(captureComponent);
        }
        this.bus.removeListeners(RecordingCallbacks.class);
        // Release comes last, after every listener has been removed.
        this.bus.release();
    }
}
