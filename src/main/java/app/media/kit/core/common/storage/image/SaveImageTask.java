package app.media.kit.core.common.storage.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.error.MediaOperationException;
import app.media.MediaType;
import app.task.ResultTask;
import app.ui.media.MediaFiles;
import app.ui.media.store.MediaInsertion;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap as a JPEG into the MediaStore images and gives the new image's uri.
 */
public class SaveImageTask extends ResultTask<Uri> {

    public final ContentResolver resolver;
    public final Bitmap bitmap;
    public final String displayName;

    public SaveImageTask(ContentResolver resolver, Bitmap bitmap, String displayName) {
        this.resolver = resolver;
        this.bitmap = bitmap;
        this.displayName = displayName;
    }

    @Override
    public Uri compute(Context context) {
        Uri uri = new MediaInsertion(resolver, MediaType.IMAGE, displayName, null).execute()
                .orElseThrow(() -> new MediaOperationException("Failed to insert image=" + displayName, null));
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            throw new MediaOperationException("Failed to write image=" + displayName, e);
        }
        return new MediaFiles(resolver).finish(MediaType.IMAGE, uri);
    }
}
