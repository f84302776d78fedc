/*
 * Marks a MediaStore row as finished once its file is written, so MediaInsertion's pending rows
 * become visible, and logs the completion. It holds only the resolver it updates.
 */
package app.ui.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.media.MediaType;

import timber.log.Timber;

/**
 * Completes media files written into rows made by {@link app.ui.media.store.MediaInsertion}.
 */
public class MediaFiles {

    public final ContentResolver resolver;

    public MediaFiles(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Clears the row's pending flag (API 29+) so that the file becomes visible, and returns its uri.
     */
    public Uri finish(MediaType mediaType, Uri uri) {
        // IS_PENDING exists only from API 29 (Q); on older devices the row was never pending, so
        // nothing is updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        }
        Timber.d("finished mediaType=%s uri=%s", mediaType, uri);
        // The same uri comes back, so callers such as MediaInsertion.write can return finish(...)
        // directly.
        return uri;
    }
}
