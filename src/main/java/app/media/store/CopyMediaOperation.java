package app.media.store;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.error.MediaOperationException;
import app.media.MediaFile;
import app.task.ResultTask;
import app.ui.media.MediaFiles;
import app.ui.media.store.MediaInsertion;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
        Uri uri = new MediaInsertion(resolver, request.mediaType, request.displayName, request.relativePath).execute()
                .orElseThrow(() -> new MediaOperationException("Failed to insert media=" + request.displayName, null));
        try (InputStream in = resolver.openInputStream(request.sourceUri);
             OutputStream out = resolver.openOutputStream(uri)) {
            ByteStreams.copy(in, out);
        } catch (IOException | RuntimeException e) {
            resolver.delete(uri, null, null);
            throw new MediaOperationException("Failed to copy " + request.sourceUri + " to " + uri, e);
        }
        return new MediaFile(new MediaFiles(resolver).finish(request.mediaType, uri), request.mediaType, request.displayName);
    }
}
