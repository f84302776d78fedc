package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

import app.recording.ScreenRecorder;

public class RecorderLifecycle implements LifecycleHook {
    public final ScreenRecorder recorder;

    public RecorderLifecycle(ScreenRecorder recorder) {
        this.recorder = recorder;
    }

    @Override // app.capture.lifecycle.LifecycleHook
    public void attach(CaptureService captureService) {
        // Reset on both attach and detach, so each service lifetime starts and ends with a reset
        // recorder.
        this.recorder.reset();
    }

    @Override // app.capture.lifecycle.LifecycleHook
    public Object getTarget() {
        return this.recorder;
    }

    @Override // app.capture.lifecycle.LifecycleHook
    public void detach(CaptureService captureService) {
        this.recorder.reset();
    }
}
