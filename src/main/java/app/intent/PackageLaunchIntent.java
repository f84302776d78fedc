/*
 * Opens an installed app through its launch intent, and falls back to its store page when the
 * package manager has none.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Optional;

public class PackageLaunchIntent extends IntentLauncher<Object> {

    public final Context context;
    public final String packageName;

    public PackageLaunchIntent(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Intent createIntent() {
        // The fallback intent is built on every call, even when a launch intent exists.
        return Optional.fromNullable(context.getPackageManager().getLaunchIntentForPackage(packageName))
                .or(MarketIntent.ofPackage(packageName).createIntent());
    }
}
