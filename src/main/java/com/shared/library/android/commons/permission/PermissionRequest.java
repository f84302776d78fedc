/*
 * Immutable request built through its Builder, which copies the launcher, activity, code and
 * permissions at build(). Nothing is validated, so unset fields stay null or zero. An unset
 * permission list is an empty array, which PermissionManager reports as granted at once.
 */
package com.shared.library.android.commons.permission;

import android.app.Activity;

import com.app.shared.platform.core.ui.ActivityLauncher;

/**
 * Runtime permissions to ask for, with the request code their result comes back under, the
 * launcher that asks and the activity that hears the outcome.
 */
public class PermissionRequest {

    public final ActivityLauncher launcher;
    public final Activity activity;
    public final int requestCode;
    /**
     * permissions() returns this array itself, not a copy.
     */
    private final String[] permissions;

    private PermissionRequest(Builder builder) {
        launcher = builder.launcher;
        activity = builder.activity;
        requestCode = builder.requestCode;
        permissions = builder.permissions;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String[] permissions() {
        return permissions;
    }

    public static class Builder {
        private ActivityLauncher launcher;
        private Activity activity;
        private int requestCode;
        /**
         * Empty by default, so a request built without permissions needs nothing.
         */
        private String[] permissions = new String[0];

        public Builder launcher(ActivityLauncher launcher) {
            this.launcher = launcher;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder permissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Each build() makes a new request from the builder's current values, so the builder can
         * be reused.
         */
        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
