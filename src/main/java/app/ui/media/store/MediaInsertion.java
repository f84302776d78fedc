/*
 * Creates a MediaStore row for a new file and fills it. compute builds the row's values (name, the
 * MediaType's mime type, and on API 29+ the pending flag and optional folder) and inserts them
 * under the type's content uri. write runs that insertion, streams the caller's Content into the
 * row, and on success passes the uri to MediaFiles.finish. On failure it deletes the row before
 * throwing.
 */
package app.ui.media.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.error.MediaOperationException;
import app.media.MediaType;
import app.task.ResultTask;
import app.ui.media.MediaFiles;

import java.io.IOException;
import java.io.OutputStream;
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
        // Uses MediaType.VIDEO and no relative path.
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
        // IS_PENDING and RELATIVE_PATH are API 29 columns, so older devices get neither, and
        // relativePath is ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            if (relativePath != null) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            }
        }
        // insert may return null, which becomes an empty Optional rather than a null uri.
        return Optional.ofNullable(resolver.insert(mediaType.contentUri, values));
    }

    /**
     * Inserts the row, writes the content into it and clears its pending flag. A failure throws
     * {@link MediaOperationException} and leaves no new row behind.
     */
    public Uri write(Content content) {
        // An empty insertion result throws here with no cause, before any stream is opened.
        Uri uri = execute().orElseThrow(() -> new MediaOperationException("Failed to insert media=" + displayName, null));
        // try-with-resources closes the stream before finish runs, so the file is complete when
        // its pending flag is cleared; an IOException from close is also caught below.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            content.writeTo(out);
        } catch (IOException | RuntimeException e) {
            // The row is deleted before the exception leaves, so a half-written file isn't kept;
            // RuntimeException is caught too, so content errors get the same cleanup.
            resolver.delete(uri, null, null);
            throw new MediaOperationException("Failed to write media=" + displayName + " to " + uri, e);
        }
        return new MediaFiles(resolver).finish(mediaType, uri);
    }

    /** Writes a new file's bytes. */
    public interface Content {
        void writeTo(OutputStream out) throws IOException;
    }
}
