/*
 * Base class that combines the recording and screenshot listener callbacks with service-level
 * hooks: bind, release, microphone change, and user stop or cancel. Subclasses override only what
 * they need; ShakeComponent, for instance, overrides onRecordingStarted, onRecordingStopped,
 * onRecordingError and release.
 */
package app.screen.capture.service.component;

import android.net.Uri;

import com.tools.screenshot.service.CaptureService;

import app.preferences.Preferences;
import app.recording.RecordingListener;
import screenshot.ScreenshotListener;

/**
 * A part of the capture service that hears the recorder's and the screenshot captor's events.
 * The service and its settings are set before {@link #onBound()}; {@link #release()} runs when the
 * service detaches its components. Every callback does nothing unless overridden.
 */
public abstract class CaptureComponent implements RecordingListener, ScreenshotListener {

    /**
     * Both fields are public and assigned from outside rather than through a constructor, so they
     * are still null while a subclass constructor runs.
     */
    public CaptureService service;
    public Preferences settings;

    public void onBound() {
    }

    public void release() {
    }

    public void onMicrophoneChanged(boolean enabled) {
    }

    /**
     * The user asked to stop; the recorder's own stop event follows.
     */
    public void onRecordingStopped() {
    }

    public void onRecordingCancelled() {
    }

    @Override
    public void onRecordingStarted() {
    }

    @Override
    public void onRecordingPaused() {
    }

    @Override
    public void onRecordingDurationUpdated(long duration) {
    }

    @Override
    public void onRecordingError(Throwable error) {
    }

    @Override
    public void onRecordingResumed() {
    }

    /**
     * The recorder's stop event, carrying the output uri; it is separate from the user-stop hook
     * with no arguments above.
     */
    @Override
    public void onRecordingStopped(Uri recordingUri) {
    }
}
