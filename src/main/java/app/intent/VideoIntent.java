/*
 * Shares a single video uri through ACTION_SEND, with its MIME type as the type and the uri as
 * EXTRA_STREAM.
 */
package app.intent;

import android.content.Intent;
import android.net.Uri;

public class VideoIntent extends IntentLauncher<Object> {

    public final Uri uri;
    public final String mimeType;

    public VideoIntent(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public static IntentLauncher<Object> ofUri(Uri uri) {
        // Callers without a known type get video/mp4.
        return new VideoIntent(uri, "video/mp4");
    }

    @Override
    public Intent createIntent() {
        return new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri);
    }
}
