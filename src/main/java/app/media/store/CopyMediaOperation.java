/*
 * compute asks MediaInsertion for a new row named and placed as the request says, and inside its
 * write callback streams the source uri's bytes into the row's output stream. The resulting uri is
 * wrapped, together with the request's type and name, in a MediaFile. The context passed to
 * compute is ignored; the resolver given at construction does both the reading and the writing.
 */
package app.media.store;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.error.MediaOperationException;
import app.media.MediaFile;
import app.task.ResultTask;
import app.ui.media.store.MediaInsertion;

import com.google.common.io.ByteStreams;

import java.io.InputStream;

/**
 * Copies the request's source into a new MediaStore file. A failure throws
 * {@link MediaOperationException} and leaves no new row behind.
 */
public class CopyMediaOperation extends ResultTask<MediaFile> {

    public final Context context;
    public final ContentResolver resolver;
    public final MediaCopyRequest request;

    public CopyMediaOperation(Context context, ContentResolver resolver, MediaCopyRequest request) {
        this.context = context;
        this.resolver = resolver;
        this.request = request;
    }

    @Override
    public MediaFile compute(Context ignored) {
        Uri uri = new MediaInsertion(resolver, request.mediaType, request.displayName, request.relativePath).write(out -> {
            // try-with-resources closes the input whether or not the copy throws.
            try (InputStream in = resolver.openInputStream(request.sourceUri)) {
                ByteStreams.copy(in, out);
            }
        });
        return new MediaFile(uri, request.mediaType, request.displayName);
    }
}
