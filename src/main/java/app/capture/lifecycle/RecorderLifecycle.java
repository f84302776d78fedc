/*
 * Resets the screen recorder at both ends of the service's life, since attach and detach each call
 * reset. getTarget hands the recorder to callers such as RecordingCallbacks.
 */
package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

import app.recording.ScreenRecorder;

public class RecorderLifecycle implements LifecycleHook {
    public final ScreenRecorder recorder;

    public RecorderLifecycle(ScreenRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void attach(CaptureService captureService) {
        this.recorder.reset();
    }

    @Override
    public Object getTarget() {
        return this.recorder;
    }

    @Override
    public void detach(CaptureService captureService) {
        this.recorder.reset();
    }
}
