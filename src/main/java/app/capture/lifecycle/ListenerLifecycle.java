package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

import screenshot.ScreenshotCaptor;
import app.capture.ScreenshotCallbacks;
import app.screen.capture.service.component.CaptureComponent;

public class ListenerLifecycle implements LifecycleHook {
    public final ScreenshotCaptor listener;

    public ListenerLifecycle(ScreenshotCaptor screenshotCaptor) {
        this.listener = screenshotCaptor;
    }

    @Override // app.capture.lifecycle.LifecycleHook
    public void attach(CaptureService captureService) {
        // Components and ScreenshotCallbacks are all registered before start() runs.
        for (CaptureComponent captureComponent : captureService.getComponents()) {
            this.listener.addListener(captureComponent);
        }
        this.listener.addListener(new ScreenshotCallbacks(captureService));
        this.listener.start();
    }

    @Override // app.capture.lifecycle.LifecycleHook
    public Object getTarget() {
        return this.listener;
    }

    @Override // app.capture.lifecycle.LifecycleHook
    public void detach(CaptureService captureService) {
        // destroy() is the only teardown; listeners are not removed one by one here.
        this.listener.destroy();
    }
}
