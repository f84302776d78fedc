/*
 * Holds the permission names a setting needs, as the array given; create() gives an empty one.
 */
package com.shared.library.android.commons.permission;

/**
 * Runtime permissions that a setting needs before its value can be used.
 */
public class PermissionItem {

    public final String[] permissions;

    public PermissionItem(String... permissions) {
        // The varargs array is stored as passed, not copied.
        this.permissions = permissions;
    }

    /**
     * An item that needs no permission.
     */
    public static PermissionItem create() {
        return new PermissionItem();
    }
}
