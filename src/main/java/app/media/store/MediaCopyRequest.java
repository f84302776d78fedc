/*
 * Immutable set of copy inputs read by CopyMediaOperation. sourceUri is opened for reading,
 * mediaType picks the target table and MIME type, and displayName names both the new row and the
 * returned MediaFile.
 */
package app.media.store;

import android.net.Uri;

import app.media.MediaType;

/**
 * What {@link CopyMediaOperation} copies, and the name and folder of the copy.
 */
public class MediaCopyRequest {

    public final Uri sourceUri;
    public final MediaType mediaType;
    public final String displayName;
    /** Folder of the copy (API 29+), or null for the default one. */
    public final String relativePath;

    public MediaCopyRequest(Uri sourceUri, MediaType mediaType, String displayName, String relativePath) {
        this.sourceUri = sourceUri;
        this.mediaType = mediaType;
        this.displayName = displayName;
        this.relativePath = relativePath;
    }
}
