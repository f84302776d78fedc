/*
 * One slider entry: a content uri and its media type, fixed at construction.
 */
package app.ui.media;

import android.net.Uri;

import app.media.MediaFile;
import app.media.MediaType;

/**
 * One media shown by the slider.
 */
public class MediaListItem {

    public final Uri uri;
    public final MediaType mediaType;

    public MediaListItem(Uri uri, MediaType mediaType) {
        this.uri = uri;
        this.mediaType = mediaType;
    }

    public static MediaListItem of(MediaFile media) {
        // Keeps the MediaFile's uri and mediaType, not the MediaFile itself.
        return new MediaListItem(media.uri, media.mediaType);
    }

    @Override
    public String toString() {
        return "MediaListItem{uri=" + uri + ", mediaType=" + mediaType + "}";
    }
}
