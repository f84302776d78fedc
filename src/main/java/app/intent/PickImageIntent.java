/*
 * Asks a picker app for an image from external media storage. On return it copies the chosen image
 * into the app's ImageStore and yields the copy's uri. A uri without an authority is returned
 * unchanged, and that includes null.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import app.ui.media.store.ImageStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Optional;

import timber.log.Timber;

public class PickImageIntent extends IntentLauncher {

    public final Context context;
    public final ImageStore imageStore;

    public PickImageIntent(Context context, ImageStore imageStore) {
        this.context = context;
        this.imageStore = imageStore;
    }

    @Override
    public Intent createIntent() {
        return new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // When reached through parseResultOrThrow, the intent is non-null, because null data is
        // rejected there.
        Uri selectedUri = intent.getData();
        Timber.d("result intent=%s", intent.toUri(0));
        if (selectedUri != null && selectedUri.getAuthority() != null && !selectedUri.getAuthority().isEmpty()) {
            Timber.d("authority=%s", selectedUri.getAuthority());
            try (InputStream inputStream = context.getContentResolver().openInputStream(selectedUri)) {
                Uri sourceUri = selectedUri;
                // decodeStream returns null for unreadable data, and that becomes an
                // IllegalArgumentException naming the uri.
                Bitmap bitmap = Optional.ofNullable(BitmapFactory.decodeStream(inputStream))
                        .orElseThrow(() -> new IllegalArgumentException("Could not read selected uri=" + sourceUri + " into a bitmap"));
                try {
                    // The picked image is copied into the app's own store and that copy's uri is returned.
                    selectedUri = imageStore.saveBitmap(bitmap, String.format(Locale.ENGLISH, "Picked_image_%d.jpg", System.nanoTime())).execute();
                } finally {
                    // The bitmap is recycled in finally, so its pixels are freed whether saving
                    // succeeds or throws.
                    bitmap.recycle();
                }
            } catch (IOException e) {
                // The IOException is wrapped as unchecked, so parseResultOptional does not absorb
                // a read failure.
                throw new RuntimeException(e);
            }
        }
        Timber.d("intent=%s parseResponse=%s", intent, selectedUri);
        return selectedUri;
    }

}
