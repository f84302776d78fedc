/*
 * Builds an ACTION_SEND_MULTIPLE intent with one MIME type for all items and the list of uris as
 * EXTRA_STREAM, for sharing several files at once.
 */
package app.intent;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class MultipleStreamIntent extends IntentLauncher<Object> {

    public final ArrayList<Uri> uris;
    public final String mimeType;

    public MultipleStreamIntent(ArrayList<Uri> uris, String mimeType) {
        this.uris = uris;
        this.mimeType = mimeType;
    }

    @Override
    public Intent createIntent() {
        return new Intent(Intent.ACTION_SEND_MULTIPLE).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uris);
    }
}
