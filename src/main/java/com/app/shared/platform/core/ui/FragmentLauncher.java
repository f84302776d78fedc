/*
 * Implements ActivityLauncher on top of a Fragment, so results come back to the fragment. Activity
 * and Context are looked up through the fragment on each call. The fragment must be attached for
 * permissions, getActivity and getContext, because requireActivity and requireContext throw
 * IllegalStateException otherwise.
 */
package com.app.shared.platform.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;

import com.shared.library.android.commons.permission.PermissionRequest;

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
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void requestPermissions(PermissionRequest request) {
        String[] permissions = request.permissions();
        int requestCode = request.requestCode;
        Object host = fragment.getHost();
        // Checks attachment up front so the error message names the fragment.
        if (host == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        FragmentActivity activity = fragment.requireActivity();
        // A requestCode of -1 goes through ActivityCompat on the host activity, so that outcome
        // reaches the activity and not the fragment.
        if (requestCode == -1) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            // The fragment routes the result back to its own onRequestPermissionsResult
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public Activity getActivity() {
        return fragment.requireActivity();
    }

    /**
     * Not one of the overridden ActivityLauncher methods. It exposes the fragment's lifecycle to
     * callers holding a FragmentLauncher.
     */
    public Lifecycle getLifecycle() {
        return fragment.getLifecycle();
    }

    @Override
    public Context getContext() {
        return fragment.requireContext();
    }

}
