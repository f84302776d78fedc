/*
 * Immutable record of a stored file: the uri the insert returned, its media kind and its display
 * name. CopyMediaOperation returns one of these.
 */
package app.media;

import android.net.Uri;

/**
 * A media file in the MediaStore.
 */
public class MediaFile {

    public final Uri uri;
    public final MediaType mediaType;
    public final String displayName;

    public MediaFile(Uri uri, MediaType mediaType, String displayName) {
        this.uri = uri;
        this.mediaType = mediaType;
        this.displayName = displayName;
    }
}
