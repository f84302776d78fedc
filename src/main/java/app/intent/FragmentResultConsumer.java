/*
 * Adapts a fragment's startActivityForResult into a Consumer used by startForResult, so the result
 * returns to that fragment tagged with requestCode; the argument is cast to Intent.
 */
package app.intent;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import androidx.core.util.Consumer;

public final class FragmentResultConsumer implements Consumer {

    public final Fragment fragment;
    public final int requestCode;

    public FragmentResultConsumer(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void accept(Object intent) {
        fragment.startActivityForResult((Intent) intent, requestCode);
    }
}
