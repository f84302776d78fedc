/*
 * Builds an ACTION_VIEW intent for a URL string, parsed into a Uri each time an intent is created.
 */
package app.intent;

import android.content.Intent;
import android.net.Uri;

public class UrlViewIntent extends IntentLauncher<Object> {

    public final String url;

    public UrlViewIntent(String url) {
        this.url = url;
    }

    @Override
    public Intent createIntent() {
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
    }
}
