/*
 * Recording lifecycle callbacks; DurationNotifier sends duration updates as elapsed seconds, and
 * stop passes the recording's Uri.
 */
package app.recording;

import android.net.Uri;

public interface RecordingListener {

    void onRecordingStarted();

    void onRecordingPaused();

    void onRecordingDurationUpdated(long duration);

    void onRecordingError(Throwable error);

    void onRecordingResumed();

    void onRecordingStopped(Uri recordingUri);
}
