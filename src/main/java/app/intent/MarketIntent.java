/*
 * Opens an app's store listing by delegating intent creation to another launcher; the factories
 * build a UrlViewIntent for the store details page, with the package name appended as the id query
 * value.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public class MarketIntent extends IntentLauncher<Object> {

    public final IntentLauncher<Object> delegate;

    public MarketIntent(IntentLauncher<Object> delegate) {
        this.delegate = delegate;
    }

    public static MarketIntent ofCurrentApp(Context context) {
        return ofPackage(context.getPackageName());
    }

    public static MarketIntent ofPackage(String packageName) {
        return new MarketIntent(new UrlViewIntent("https://play.google.com/store/apps/details?id=" + packageName));
    }

    @Override
    public Intent createIntent() {
        return delegate.createIntent();
    }
}
