/*
 * Starts the system screen capture consent screen from MediaProjectionManager and wraps the
 * returned code and data into a MediaProjectionResponse. Through parseResultOrThrow, only a
 * RESULT_OK result with data reaches parseResult.
 */
package app.intent;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.abatra.library.android.commons.destination.MediaProjectionResponse;

public class ScreenCaptureIntent extends IntentLauncher {

    public final MediaProjectionManager projectionManager;

    public ScreenCaptureIntent(MediaProjectionManager projectionManager) {
        this.projectionManager = projectionManager;
    }

    @Override
    public Intent createIntent() {
        return projectionManager.createScreenCaptureIntent();
    }

    @Override
    public Object parseResult(int resultCode, Intent data) {
        return new MediaProjectionResponse(resultCode, data);
    }
}
