/*
 * Keeps the current request between request() and onResultReceived(), so request() must come
 * first, since both read that field. Missing permissions are found by checking each one against
 * the request's activity. When none is missing, the result is reported as granted at once;
 * otherwise only the missing ones are asked for, under the same request code.
 */
package com.shared.library.android.commons.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a request's permissions, asks the missing ones through the request's launcher, and
 * reports the outcome to the request's activity, which must be a PermissionResultListener.
 */
public class PermissionManager {

    /**
     * Replaced on each request() call; only the latest request is answered.
     */
    private PermissionRequest request;

    public void request(PermissionRequest request) {
        this.request = request;
        String[] missing = getMissingPermissions();
        if (missing.length == 0) {
            report(true);
        } else {
            // For example, asking for camera and microphone with camera already granted asks only
            // for the microphone.
            request.launcher.requestPermissions(PermissionRequest.builder()
                    .launcher(request.launcher)
                    .activity(request.activity)
                    .requestCode(request.requestCode)
                    .permissions(missing)
                    .build());
        }
    }

    /**
     * Called when the permission dialog answers; checks the request again and reports.
     */
    public void onResultReceived() {
        // Rechecks the whole original request, not just the asked subset, so the result is granted
        // only when every permission is held.
        report(getMissingPermissions().length == 0);
    }

    private String[] getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : request.permissions()) {
            if (ContextCompat.checkSelfPermission(request.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * The activity is cast to PermissionResultListener; an activity that isn't one throws
     * ClassCastException.
     */
    private void report(boolean granted) {
        ((PermissionResultListener) request.activity).onPermissionsChecked(new PermissionStatus(granted));
    }
}
