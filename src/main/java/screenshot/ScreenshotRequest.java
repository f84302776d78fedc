/*
 * Holds the inputs of one capture: either a ready projection or a response from which a projection
 * is obtained, whether to stop the projection when the captor stops, and the delay
 * HandlerScreenshotCaptor applies before posting.
 */
package screenshot;

import android.content.Context;
import android.media.projection.MediaProjection;

import com.abatra.library.android.commons.destination.MediaProjectionResponse;

import java.util.Optional;

public class ScreenshotRequest {

    public MediaProjection projection;
    public MediaProjectionResponse response;
    public boolean stopOnFinish;
    public long delayMs = 0;

    public ScreenshotRequest(MediaProjection mediaProjection, boolean stopOnFinish) {
        this.projection = mediaProjection;
        this.stopOnFinish = stopOnFinish;
    }

    public ScreenshotRequest(MediaProjectionResponse response, boolean stopOnFinish) {
        this.response = response;
        this.stopOnFinish = stopOnFinish;
    }

    public static Optional<MediaProjection> getProjection(Context context, MediaProjectionResponse response) {
        return response.getMediaProjection(context);
    }
}
