/*
 * Obtains the runtime permissions and the screen-capture consent that a restricted feature needs,
 * then hands the outcome to the bound capture service. onCreate decodes the feature from the
 * launch intent and asks the permission manager for that feature's permissions. The matching
 * permission result is routed back to the manager, and onPermissionsChecked then either launches
 * the screen-capture consent request or closes the activity. The consent result is parsed in
 * onActivityResult into mediaProjectionResponse, which startCapture passes with the service to the
 * feature before the activity finishes.
 */
package com.tools.screenshot.permission;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.abatra.library.android.commons.destination.MediaProjectionResponse;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.service.ui.CaptureServiceBindingActivity;

import app.intent.ActivityResultConsumer;
import app.intent.BadResultCodeException;
import app.intent.NullResultException;
import app.intent.ScreenCaptureIntent;
import com.app.shared.platform.core.ui.AppCompatLauncher;
import com.shared.library.android.commons.permission.PermissionManager;
import com.shared.library.android.commons.permission.PermissionRequest;
import com.shared.library.android.commons.permission.PermissionResultListener;
import com.shared.library.android.commons.permission.PermissionStatus;
import timber.log.Timber;

public class RequestPermissionsActivity extends CaptureServiceBindingActivity
        implements PermissionResultListener {

    /**
     * Tags the screen-capture consent request, so onActivityResult can tell its result apart from
     * results meant for the superclass.
     */
    private static final int SCREEN_CAPTURE_PERMISSION_CODE = 209;

    public PermissionManager permissionManager;
    public ScreenCaptureIntent permissionRequester;
    public MediaProjectionResponse mediaProjectionResponse;
    public RestrictedFeature restrictedFeature;

    /**
     * The feature travels as its enum ordinal, so the receiver decodes it against the same
     * RestrictedFeature constant order; NEW_TASK lets callers start this from a context that is
     * not an activity.
     */
    public static void start(Context context, RestrictedFeature restrictedFeature) {
        context.startActivity(new Intent(context, RequestPermissionsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("RESTRICTED_FEATURE", restrictedFeature.ordinal())
        );
    }

    public void startCapture(CaptureService service) {
        restrictedFeature.start(mediaProjectionResponse, service);
    }

    @Override
    public void onPermissionsChecked(PermissionStatus status) {

        // Consent is requested when the permissions were granted or when the feature reports
        // itself enabled anyway; otherwise nothing more is asked and the activity closes.
        if ((status.isGranted() || restrictedFeature.isEnabled(this))) {
            permissionRequester.startFromActivity(this, new ActivityResultConsumer(this, SCREEN_CAPTURE_PERMISSION_CODE));
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SCREEN_CAPTURE_PERMISSION_CODE) {
            try {
                mediaProjectionResponse = (MediaProjectionResponse) permissionRequester.parseResultOrThrow(resultCode, data);
            } catch (NullResultException | BadResultCodeException e) {
                Timber.w(e);
            } catch (Throwable t) {
                Timber.e(t);
            } finally {
                getCaptureService().ifPresent(this::startCapture);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to RECORDING. An ordinal outside the enum range throws
        // ArrayIndexOutOfBoundsException.
        int restrictedFeatureOrdinal = getIntent().getIntExtra("RESTRICTED_FEATURE", RestrictedFeature.RECORDING.ordinal());

        restrictedFeature = RestrictedFeature.values()[restrictedFeatureOrdinal];

        permissionManager = new PermissionManager();
        permissionRequester = new ScreenCaptureIntent(getSystemService(MediaProjectionManager.class));

         permissionManager.request(PermissionRequest.builder()
                 .launcher(new AppCompatLauncher(this))
                 .activity(this)
                 .requestCode(restrictedFeature.getRequestCode())
                 .permissions(restrictedFeature.getPermissions(this))
                 .build()
         );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results carrying the feature's own request code go to the permission manager.
        if (requestCode == restrictedFeature.getRequestCode()) {
            permissionManager.onResultReceived();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
