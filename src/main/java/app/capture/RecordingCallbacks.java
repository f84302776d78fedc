/*
 * Translates recorder events into service state changes and user feedback. Start and resume switch
 * the service to an active-recording state, and pause switches it to a paused state. Stop and
 * error both go through stopRecording, which sets a stopped state and resets the recorder. The
 * recorder is reached through the RecorderLifecycle hook, whose target is the ScreenRecorder.
 */
package app.capture;

import ui.util.feedback.toast.Toasts;

import android.net.Uri;

import com.tools.screenshot.R;
import com.tools.screenshot.media.preview.PreviewMediaActivity;
import com.tools.screenshot.service.CaptureService;

import app.recording.RecordingListener;
import app.recording.RecordingListenerDefaults;
import app.recording.ScreenRecorder;
import app.capture.lifecycle.RecorderLifecycle;
import lormebex.state.ActiveRecordingState;
import lormebex.state.PausedState;
import lormebex.state.RecordingStopState;

public class RecordingCallbacks implements RecordingListener {
    public final CaptureService service;

    public RecordingCallbacks(CaptureService service) {
        this.service = service;
    }

    @Override
    public void onRecordingStarted() {
        // The state is switched before the recorder is told, so the recorder's start handling runs
        // with the service already marked active.
        this.service.state.setState(new ActiveRecordingState(this.service));
        ((ScreenRecorder) this.service.getHook(RecorderLifecycle.class).getTarget()).onRecordingStarted();
    }

    public final void stopRecording() {
        // This is the shared end path for both a normal stop and an error, and the reset leaves
        // the recorder ready for the next session.
        this.service.state.setState(new RecordingStopState(this.service));
        ((ScreenRecorder) this.service.getHook(RecorderLifecycle.class).getTarget()).reset();
    }

    @Override
    public void onRecordingPaused() {
        this.service.state.setState(new PausedState(this.service));
    }

    @Override
    public void onRecordingDurationUpdated(long duration) {
        RecordingListenerDefaults.onRecordingDurationUpdated(this, duration);
    }

    @Override
    public void onRecordingError(Throwable error) {
        Toasts.show(this.service, R.string.screen_recording_error_message);
        stopRecording();
    }

    @Override
    public void onRecordingResumed() {
        this.service.state.setState(new ActiveRecordingState(this.service));
    }

    @Override
    public void onRecordingStopped(Uri uri) {
        // The preview opens before the stop path runs, using the Uri the recorder delivered.
        PreviewMediaActivity.previewVideo(this.service, uri);
        stopRecording();
    }
}
