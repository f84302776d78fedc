/*
 * Each constant pairs the external-content table where rows are inserted with the MIME type given
 * for them. Images are therefore stored as JPEG and videos as MP4.
 */
package app.media;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * The kinds of media the app stores, with the MediaStore table and MIME type of each.
 */
public enum MediaType {
    IMAGE(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg"),
    VIDEO(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");

    public final Uri contentUri;
    public final String mimeType;

    MediaType(Uri contentUri, String mimeType) {
        this.contentUri = contentUri;
        this.mimeType = mimeType;
    }
}
