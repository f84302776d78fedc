/*
 * ResultTask whose compute inserts a new image row through MediaInsertion, with no relative path,
 * and streams the bitmap into it as a JPEG at quality 100. It returns the uri that write gives
 * back. The context argument of compute is not read; the resolver from construction is used
 * instead.
 */
package app.media.kit.core.common.storage.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.media.MediaType;
import app.task.ResultTask;
import app.ui.media.store.MediaInsertion;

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
        // Quality 100 is the top of compress's 0 to 100 range. The bitmap is compressed on
        // whichever thread runs compute.
        return new MediaInsertion(resolver, MediaType.IMAGE, displayName, null)
                .write(out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out));
    }
}
