package app.intent;

import android.content.Context;
import android.content.Intent;

import d.g.c.a.e_2;

public class PackageLaunchIntent extends IntentLauncher<Object> {

    public final Context context;
    public final String packageName;

    public PackageLaunchIntent(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Intent createIntent() {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity; the market intent is built on every call.
        return (Intent) e_2.a(context.getPackageManager().getLaunchIntentForPackage(packageName))
                .d(MarketIntent.ofPackage(packageName).createIntent());
    }
}
