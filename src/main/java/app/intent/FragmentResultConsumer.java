package app.intent;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import b.i.q.a_2;

public final class FragmentResultConsumer implements a_2 {

    public final Fragment fragment;
    public final int requestCode;

    public FragmentResultConsumer(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void accept(Object object) {
        // The accepted object must be an Intent or the cast throws ClassCastException.
        fragment.O0((Intent) object, requestCode);
    }
}
