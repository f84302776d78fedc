/*
 * IntentLauncher with no result type. createIntent builds a send intent carrying the message as
 * EXTRA_TEXT, and start launches it from a fragment through the inherited startFromFragment.
 */
package app.library.android.commons.core.intent;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.intent.IntentLauncher;

/**
 * Shares a plain-text message (ACTION_SEND, text/plain).
 */
public class ShareIntent extends IntentLauncher<Void> {

    public final String message;

    public ShareIntent(String message) {
        this.message = message;
    }

    @Override
    public Intent createIntent() {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, message);
    }

    public void start(Fragment fragment) {
        startFromFragment(fragment);
    }
}
