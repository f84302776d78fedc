/*
 * Publishes the service in CaptureService's static holder on attach and sets the holder to null on
 * detach. getTarget returns the holder itself.
 */
package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

public class StaticServiceLifecycle implements LifecycleHook {
    @Override
    public void attach(CaptureService captureService) {
        CaptureService.instanceHolder.set(captureService);
    }

    @Override
    public Object getTarget() {
        return CaptureService.instanceHolder;
    }

    @Override
    public void detach(CaptureService captureService) {
        CaptureService.instanceHolder.set(null);
    }
}
