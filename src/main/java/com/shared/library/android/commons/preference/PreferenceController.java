/*
 * Bundles a settings row with its default value, required permission items, request code and
 * launcher into one immutable record of public final fields. The constructor stores each argument
 * as given, with no null checks, so the list reference is the caller's own list.
 */
package com.shared.library.android.commons.preference;

import androidx.preference.Preference;

import com.app.shared.platform.core.ui.FragmentLauncher;
import com.shared.library.android.commons.permission.PermissionItem;

import java.util.List;

/**
 * Ties a settings row to its default value, the permissions it needs and the launcher that asks
 * for them (with requestCode).
 */
public class PreferenceController {

    public final Preference preference;
    public final DefaultValue defaultValue;
    public final List<PermissionItem> permissionItems;
    public final int requestCode;
    public final FragmentLauncher launcher;

    public PreferenceController(Preference preference, DefaultValue defaultValue,
                                List<PermissionItem> permissionItems, int requestCode, FragmentLauncher launcher) {
        this.preference = preference;
        this.defaultValue = defaultValue;
        this.permissionItems = permissionItems;
        this.requestCode = requestCode;
        this.launcher = launcher;
    }

    /**
     * Static factory that forwards its arguments to the constructor in the same order and adds no
     * checks or defaults.
     */
    public static PreferenceController create(Preference preference, DefaultValue defaultValue,
                                              List<PermissionItem> permissionItems, int requestCode,
                                              FragmentLauncher launcher) {
        return new PreferenceController(preference, defaultValue, permissionItems, requestCode, launcher);
    }
}
