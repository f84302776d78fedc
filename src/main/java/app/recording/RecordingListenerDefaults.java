/*
 * Static no-ops, one for each of the six events, that take the listener as their first argument,
 * so a listener's unhandled callbacks can forward to them.
 */
package app.recording;

import android.net.Uri;

/**
 * Default bodies of {@link RecordingListener} events, for listeners that react to only some of
 * them: each does nothing.
 */
public final class RecordingListenerDefaults {

    private RecordingListenerDefaults() {
    }

    public static void onRecordingStarted(RecordingListener listener) {
    }

    public static void onRecordingPaused(RecordingListener listener) {
    }

    public static void onRecordingDurationUpdated(RecordingListener listener, long duration) {
    }

    public static void onRecordingError(RecordingListener listener, Throwable error) {
    }

    public static void onRecordingResumed(RecordingListener listener) {
    }

    /**
     * recordingUri is ignored here, just as duration and error are in the other defaults.
     */
    public static void onRecordingStopped(RecordingListener listener, Uri recordingUri) {
    }
}
