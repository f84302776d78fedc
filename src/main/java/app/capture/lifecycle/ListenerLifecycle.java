/*
 * Connects the screenshot captor to the service. Attach registers every service component and a
 * ScreenshotCallbacks as listeners, then starts the captor. Detach destroys it.
 */
package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

import screenshot.ScreenshotCaptor;
import app.capture.ScreenshotCallbacks;
import app.screen.capture.service.component.CaptureComponent;

public class ListenerLifecycle implements LifecycleHook {
    public final ScreenshotCaptor captor;

    public ListenerLifecycle(ScreenshotCaptor screenshotCaptor) {
        this.captor = screenshotCaptor;
    }

    @Override
    public void attach(CaptureService captureService) {
        for (CaptureComponent captureComponent : captureService.getComponents()) {
            this.captor.addListener(captureComponent);
        }
        this.captor.addListener(new ScreenshotCallbacks(captureService));
        // Listeners are added before start, so results from the captor have registered listeners
        // to reach.
        this.captor.start();
    }

    @Override
    public Object getTarget() {
        return this.captor;
    }

    @Override
    public void detach(CaptureService captureService) {
        this.captor.destroy();
    }
}
