/*
 * Adapts an activity's startActivityForResult into a Consumer, so IntentLauncher.launch can start
 * an intent whose result returns to that activity under requestCode.
 */
package app.intent;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.util.Consumer;

public final class ActivityResultConsumer implements Consumer {

    public final AppCompatActivity activity;
    public final int requestCode;

    public ActivityResultConsumer(AppCompatActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void accept(Object intent) {
        // The argument is cast to Intent, so any other type throws ClassCastException.
        activity.startActivityForResult((Intent) intent, requestCode);
    }
}
