/*
 * Immutable holder of one boolean, set once in the constructor, that tells whether a permission
 * check passed.
 */
package com.shared.library.android.commons.permission;

/**
 * The outcome of a permission check.
 */
public class PermissionStatus {

    private final boolean granted;

    public PermissionStatus(boolean granted) {
        this.granted = granted;
    }

    /** True when every permission of the request is granted. */
    public boolean isGranted() {
        return granted;
    }
}
