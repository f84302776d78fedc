/*
 * Each constant bundles a request code, the permissions to ask for and the action run on the
 * capture service. The base list asks for storage only below Android 10, and RECORDING adds audio
 * and notification permissions on top of it. start runs the action only with a non-null consent
 * response. isEnabled decides whether the permissions still missing block the feature.
 */
package com.tools.screenshot.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.abatra.library.android.commons.destination.MediaProjectionResponse;
import com.tools.screenshot.screenrecorder.settings.RecordAudioPreference;
import com.tools.screenshot.service.CaptureService;

import app.preferences.PreferenceStore;
import app.preferences.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A capture feature that needs runtime permissions and screen capture consent. RequestPermissionsActivity
 * passes it as its ordinal, so keep the order of the constants.
 */
public enum RestrictedFeature {

    /**
     * Request code 101; the action takes a screenshot through the service.
     */
    SCREENSHOT(101) {
        @Override
        void run(CaptureService service) {
            service.takeScreenshot();
        }
    },

    RECORDING(102) {
        @Override
        void run(CaptureService service) {
            // Creates a new recording controller from the service's current state and starts it.
            service.state.createRecordingController().start();
        }

        /**
         * The microphone when the audio switch is on, and the service notification (API 33+);
         * recording runs without them.
         */
        @Override
        public String[] getPermissions(Context context) {
            // Starts from the base list. On API 33 with audio on, the result is RECORD_AUDIO and
            // POST_NOTIFICATIONS. On API 28 with audio off, it is WRITE_EXTERNAL_STORAGE only.
            List<String> permissions = new ArrayList<>(Arrays.asList(super.getPermissions(context)));
            // The audio switch defaults to true, as RecordAudioPreference does, so an unset value
            // still asks for the microphone.
            if (((PreferenceStore) Preferences.getInstance(context)).sharedPreferences.getBoolean(RecordAudioPreference.KEY, true)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            }
            return permissions.toArray(new String[0]);
        }
    };

    private final int requestCode;

    RestrictedFeature(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Hands the consent to the service and runs the feature there. A refused consent leaves the
     * activity's response null: nothing is captured.
     */
    public void start(MediaProjectionResponse response, CaptureService service) {
        if (response != null) {
            // The response is set first, so the service holds the consent by the time the feature
            // runs.
            service.setMediaProjectionResponse(response);
            run(service);
        }
    }

    abstract void run(CaptureService service);

    public int getRequestCode() {
        return requestCode;
    }

    /** Saving to the media store needs the storage permission before Android 10. */
    public String[] getPermissions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[0];
    }

    /**
     * True when the feature can run with the permissions granted so far: only saving needs one.
     */
    public boolean isEnabled(Context context) {
        // On Android 10 and later this is always true; below that, it is true only when
        // WRITE_EXTERNAL_STORAGE is granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
