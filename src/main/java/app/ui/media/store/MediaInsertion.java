package app.ui.media.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.media.MediaType;
import app.task.ResultTask;

import java.util.Optional;

/**
 * Inserts a MediaStore row for a new file. Where the SDK has it the row is pending (hidden from
 * other apps) until {@link app.ui.media.MediaFiles#finish} clears the flag.
 */
public class MediaInsertion extends ResultTask<Optional<Uri>> {

    public final ContentResolver resolver;
    public final MediaType mediaType;
    public final String displayName;
    /** Folder under the volume's root (API 29+), or null for the default one. */
    public final String relativePath;

    /** A video row. */
    public MediaInsertion(ContentResolver resolver, String displayName) {
        this(resolver, MediaType.VIDEO, displayName, null);
    }

    public MediaInsertion(ContentResolver resolver, MediaType mediaType, String displayName, String relativePath) {
        this.resolver = resolver;
        this.mediaType = mediaType;
        this.displayName = displayName;
        this.relativePath = relativePath;
    }

    @Override
    public Optional<Uri> compute(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mediaType.mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            if (relativePath != null) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            }
        }
        return Optional.ofNullable(resolver.insert(mediaType.contentUri, values));
    }
}
