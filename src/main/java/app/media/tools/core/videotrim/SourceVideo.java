/*
 * Immutable wrapper around the input uri; toString includes it.
 */
package app.media.tools.core.videotrim;

import android.net.Uri;

/**
 * The video to trim.
 */
public class SourceVideo {

    public final Uri uri;

    public SourceVideo(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "SourceVideo{uri=" + uri + "}";
    }
}
