/*
 * Abstraction over an activity or fragment host, so callers can start activities for results and
 * ask for permissions without knowing which one they hold.
 */
package com.app.shared.platform.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.shared.library.android.commons.permission.PermissionRequest;

/**
 * Starts activities for a result and asks runtime permissions from an activity or a fragment.
 */
public interface ActivityLauncher {

    void startForResult(Intent intent, int requestCode);

    /**
     * PermissionManager calls this with a request holding only the permissions still missing.
     */
    void requestPermissions(PermissionRequest request);

    Activity getActivity();

    Context getContext();
}
