/*
 * Callback with one method that receives the outcome of a permission check as a PermissionStatus.
 */
package com.shared.library.android.commons.permission;

/**
 * The request's activity implements this to hear whether its permissions are granted.
 */
public interface PermissionResultListener {

    void onPermissionsChecked(PermissionStatus status);
}
