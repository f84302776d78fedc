/*
 * Groups one session's inputs: the projection to capture, the output name, and the audio and
 * profile choices. The config keeps the service's application context, not the service itself.
 */
package app.recording;

import android.content.Context;
import android.media.CamcorderProfile;
import android.media.projection.MediaProjection;

import com.tools.screenshot.service.CaptureService;

/**
 * The settings of one recording session, set on the recorder before each start.
 */
public class RecordingConfig {

    public final Context appContext;
    public final MediaProjection mediaProjection;
    /**
     * Display name of the output without its extension.
     */
    public final String fileName;
    /**
     * False unless it is set after construction.
     */
    public boolean recordAudio;
    /**
     * May be null: the recorder then uses the {@link EncoderConfig} defaults.
     */
    public CamcorderProfile camcorderProfile;

    public RecordingConfig(CaptureService service, MediaProjection mediaProjection, String name) {
        this.appContext = service.getApplicationContext();
        this.mediaProjection = mediaProjection;
        this.fileName = name;
    }
}
