/*
 * Wraps a Context and its ContentResolver for MediaStore work. saveBitmap hands the resolver to a
 * SaveImageTask, and forUri gives an Entry that deletes one row through the same resolver.
 */
package app.ui.media.store;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.media.kit.core.common.storage.image.SaveImageTask;

/**
 * The app's media store: saves images and deletes media through the MediaStore.
 */
public class ImageStore {

    public final Context context;
    public final ContentResolver resolver;

    public ImageStore(Context context) {
        this.context = context;
        // Fetched once here and shared by every task and Entry this store creates.
        this.resolver = context.getContentResolver();
    }

    /**
     * Creates a handle only; nothing is queried until delete() is called.
     */
    public Entry forUri(Uri uri) {
        return new Entry(uri);
    }

    /**
     * Returns a task whose execute() saves the bitmap as a JPEG named displayName.
     */
    public SaveImageTask saveBitmap(Bitmap bitmap, String displayName) {
        return new SaveImageTask(resolver, bitmap, displayName);
    }

    /** One stored media file. */
    public class Entry {

        public final Uri uri;

        public Entry(Uri uri) {
            this.uri = uri;
        }

        /** Returns true if a row was deleted. */
        public boolean delete() {
            // The resolver returns the number of rows removed, which is 0 when the uri matches
            // nothing, so the result is false then.
            return resolver.delete(uri, null, null) > 0;
        }
    }
}
