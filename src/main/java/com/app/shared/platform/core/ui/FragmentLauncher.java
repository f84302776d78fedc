package com.app.shared.platform.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import b.q.f_2;

import com.app.shared.platform.core.permission.PermissionRequest;

import d.b.b.a.a_2;

/**
 * Launches an activity via a fragment instance
 */
public class FragmentLauncher implements ActivityLauncher {

    public final Fragment fragment;

    public FragmentLauncher(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startForResult(Intent intent, int requestCode) {
        fragment.O0(intent, requestCode);
    }

    @Override
    public void requestPermissions(PermissionRequest request) {
        Fragment fragment = this.fragment;
        String[] permissions = request.permissions();
        int requestCode = request.requestCode;
        b.n.d.l_2 host = fragment.v_2;
        // Permissions can only be requested while the fragment is attached; a detached fragment
        // throws.
        if (host == null) {
            throw new IllegalStateException(a_2.f("Fragment ", fragment, " not attached to Activity"));
        }
        FragmentActivity activity = ((FragmentActivity.a_2) host).this$0;
        if (activity == null) {
            throw null;
        }
        // A code of -1 skips the fragment encoding and goes straight to the activity.
        if (requestCode == -1) {
            b.i.j.a_2.l(activity, permissions, requestCode);
        } else {
            FragmentActivity.s(requestCode);
            try {
                // The flag is raised only for this request and is cleared in finally, even if the
                // request throws.
                activity.o = true;
                // The fragment's request index goes into the upper 16 bits so the result is routed back to it
                b.i.j.a_2.l(activity, permissions, (activity.r(fragment) + 1 << 16) + (requestCode & 0xffff));
            } finally {
                activity.o = false;
            }
        }
    }

    @Override
    public Activity getActivity() {
        return fragment.B0();
    }

    public f_2 getLifecycle() {
        return fragment.S;
    }

    @Override
    public Context getContext() {
        return fragment.D0();
    }

}
