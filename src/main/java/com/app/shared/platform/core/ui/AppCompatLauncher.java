/*
 * Implements ActivityLauncher by calling straight through to a held AppCompatActivity. Activity
 * results and permission results come back to that activity, which also serves as both the
 * Activity and the Context.
 */
package com.app.shared.platform.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;

import com.shared.library.android.commons.permission.PermissionRequest;

/**
 * Launches an activity given an activity instance
 */
public class AppCompatLauncher implements ActivityLauncher {

    public final AppCompatActivity activity;

    public AppCompatLauncher(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void requestPermissions(PermissionRequest request) {
        // Uses the request's permissions() array and requestCode field as given. ActivityCompat
        // delivers the outcome to the activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, request.permissions(), request.requestCode);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

}
