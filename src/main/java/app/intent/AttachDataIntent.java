/*
 * Builds an ACTION_ATTACH_DATA intent that carries the given uri together with its MIME type,
 * launched through the IntentLauncher helpers.
 */
package app.intent;

import android.content.Intent;
import android.net.Uri;

public class AttachDataIntent extends IntentLauncher<Object> {

    public final Uri uri;
    public final String mimeType;

    public AttachDataIntent(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    @Override
    public Intent createIntent() {
        return new Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(uri, mimeType);
    }
}
