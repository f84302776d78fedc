package com.tools.screenshot.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;

import com.tools.screenshot.service.CaptureService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J14: runtime permissions, then screen capture consent (209), handed to the bound service. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CaptureService service;

    @Before
    public void setUp() {
        service = Robolectric.buildService(CaptureService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CaptureService.class), service.onBind(null));
        // The system's consent screen, so that the consent intent resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent());
    }

    private RequestPermissionsActivity startRecording(int consentResult) {
        RequestPermissionsActivity.start(app, RestrictedFeature.RECORDING);
        Intent intent = shadowOf(app).getNextStartedActivity();
        RequestPermissionsActivity activity = Robolectric.buildActivity(RequestPermissionsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);

        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(RestrictedFeature.RECORDING.getRequestCode(), asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        ShadowActivity.IntentForResult consent = shadow.getNextStartedActivityForResult();
        assertEquals(209, consent.requestCode);
        shadow.receiveResult(consent.intent, consentResult, new Intent());
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void consentIsHandedToTheService() {
        startRecording(Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, service.getMediaProjectionResponse().get().resultCode);
    }

    @Test
    public void refusalCapturesNothing() {
        startRecording(Activity.RESULT_CANCELED);
        assertFalse(service.getMediaProjectionResponse().isPresent());
    }
}
