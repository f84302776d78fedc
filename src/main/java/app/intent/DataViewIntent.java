/*
 * Builds an ACTION_VIEW intent for the given uri and MIME type, so a viewer app matching that type
 * can open it.
 */
package app.intent;

import android.content.Intent;
import android.net.Uri;

public class DataViewIntent extends IntentLauncher<Object> {

    public final Uri uri;
    public final String mimeType;

    public DataViewIntent(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    @Override
    public Intent createIntent() {
        return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType);
    }
}
