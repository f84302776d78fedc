/*
 * Defers creating the launcher until first use and then reuses it. Because of that, fromResult can
 * tell a helper that never launched apart from a cancelled result.
 */
package app.intent;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.Optional;

import javax.inject.Provider;

/**
 * Holds the pick-image launcher, created from {@link #provider} on first use, and parses its
 * results.
 */
public class LazyIntentHelper {

    /**
     * Must be set before getLauncher first runs. It is called at most once per helper, since the
     * launcher is cached afterwards.
     */
    public Provider<? extends IntentLauncher<?>> provider;
    public IntentLauncher<?> launcher;

    public IntentLauncher<?> getLauncher() {
        if (launcher == null) {
            launcher = provider.get();
        }
        return launcher;
    }

    public void startForResult(Fragment fragment, int requestCode) {
        getLauncher().startForResult(fragment, requestCode);
    }

    /**
     * Empty when nothing was launched yet; otherwise the launcher's parsed uri, empty when the
     * result is cancelled or carries no data.
     */
    public Optional<Optional<Uri>> fromResult(int resultCode, Intent data) {
        // Each present result is cast to Uri, so a launcher that parses to another type throws
        // ClassCastException here.
        return Optional.ofNullable(launcher)
                .map(l -> l.parseResultOptional(resultCode, data).map(Uri.class::cast));
    }
}
