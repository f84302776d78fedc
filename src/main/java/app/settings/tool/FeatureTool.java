/*
 * Ties a watermark overlay's life to the recorder's. onRecordingStarted checks the tool's switch
 * and builds the watermark. Every ending path (stopped, error, cancel, close) goes through stop(),
 * which removes the watermark and clears the field. The watermark field is the only state, so
 * isActive() simply reports whether one is on screen. Subclasses supply the watermark and the
 * preference key.
 */
package app.settings.tool;

import android.net.Uri;

import androidx.preference.PreferenceManager;

import app.media.kit.core.common.overlay.Watermark;
import app.screen.capture.service.component.CaptureComponent;

/**
 * A tool that shows its watermark over the screen while recording. It is enabled by the boolean
 * preference under {@link #getPreferenceKey()}. As a component of the capture service it hears the
 * recorder's events: the watermark is built when a recording starts and removed when it ends, on
 * stop, cancel and close.
 */
public abstract class FeatureTool extends CaptureComponent {

    /** The overlay shown while recording, null when none is shown. */
    public Watermark watermark;

    /**
     * Called only when the switch is on at recording start; the result becomes the shown watermark
     * and is later taken down through its remove().
     */
    public abstract Watermark buildWatermark();

    /** Key (a string resource value) of the switch that enables the tool. */
    public abstract String getPreferenceKey();

    /** The name that stop and cancel requests are matched against: the tool's preference key. */
    public String getName() {
        return getPreferenceKey();
    }

    public boolean isActive() {
        return watermark != null;
    }

    @Override
    public void onRecordingStarted() {
        // Reads the switch from the service's default shared preferences, off when never set, so a
        // tool the user never enabled shows nothing.
        if (PreferenceManager.getDefaultSharedPreferences(service).getBoolean(getPreferenceKey(), false)) {
            watermark = buildWatermark();
        }
    }

    @Override
    public void onRecordingStopped(Uri recordingUri) {
        // The recording ended normally; the uri isn't needed to take the watermark down.
        stop();
    }

    @Override
    public void onRecordingError(Throwable error) {
        // An error also ends the recording, so the watermark must not stay on screen.
        stop();
    }

    /** Removes the watermark, if shown. */
    public void stop() {
        // The null check makes repeated calls harmless, since cancel, close and the recorder
        // callbacks may all reach stop() for the same recording.
        if (watermark != null) {
            watermark.remove();
            // Cleared so that isActive() turns false and a later stop() does nothing.
            watermark = null;
        }
    }

    public void cancel() {
        stop();
    }

    /** Called when the service detaches its tools. */
    public void close() {
        stop();
    }
}
