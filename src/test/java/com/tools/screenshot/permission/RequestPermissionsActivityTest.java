/*
 * Tests RequestPermissionsActivity against a CaptureService that setUp creates and binds through
 * the application shadow. ask starts the activity for a feature, checks the permission request it
 * makes, optionally grants the permissions and delivers onRequestPermissionsResult. startRecording
 * adds the consent round with request code 209 and feeds back a chosen result code and data.
 * Outcomes are read from the service's media projection response and from the throwables Timber
 * receives.
 */
package com.tools.screenshot.permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Looper;

import com.tools.screenshot.service.CaptureService;

import java.util.ArrayList;
import java.util.List;

import app.intent.BadResultCodeException;
import app.intent.NullResultException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import timber.log.Timber;

/** Runtime permissions, then screen capture consent (209), handed to the bound service. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CaptureService service;

    @Before
    public void setUp() {
        // The service is created before any activity runs, and its binder is registered so that
        // binding to CaptureService returns this instance.
        service = Robolectric.buildService(CaptureService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CaptureService.class), service.onBind(null));
        // The system's consent screen, so that the consent intent resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent());
    }

    private RequestPermissionsActivity ask(RestrictedFeature feature, boolean grant) {
        // start launches through the application, so the intent is taken from the application's
        // shadow.
        RequestPermissionsActivity.start(app, feature);
        Intent intent = shadowOf(app).getNextStartedActivity();
        RequestPermissionsActivity activity = Robolectric.buildActivity(RequestPermissionsActivity.class, intent).setup().get();
        // Idling lets posted work run before the last permission request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(feature.getRequestCode(), asked.requestCode);
        assertArrayEquals(feature.getPermissions(app), asked.requestedPermissions);
        // The results array is all zeros, equal to PERMISSION_GRANTED, in both cases; only the
        // shadow's grant state differs, and that is what tells refusal from grant.
        if (grant) shadowOf(app).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return activity;
    }

    private RequestPermissionsActivity startRecording(boolean grant, int consentResult, Intent data) {
        RequestPermissionsActivity activity = ask(RestrictedFeature.RECORDING, grant);
        ShadowActivity shadow = shadowOf(activity);
        // Consent has to be the next activity started for a result, with request code 209.
        ShadowActivity.IntentForResult consent = shadow.getNextStartedActivityForResult();
        assertEquals(209, consent.requestCode);
        // Whatever consentResult and data are, the activity is expected to finish afterwards.
        shadow.receiveResult(consent.intent, consentResult, data);
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void consentIsHandedToTheService() {
        startRecording(true, Activity.RESULT_OK, new Intent());
        // The consent's result code reaches the bound service.
        assertEquals(Activity.RESULT_OK, service.getMediaProjectionResponse().get().resultCode);
    }

    /** Before Android 10 a refused storage permission disables the feature: no consent. */
    @Test
    public void refusalFinishesWithoutConsent() {
        // SDK_INT is set to 28, below Android 10, by reflection on the static field.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        RequestPermissionsActivity activity = ask(RestrictedFeature.SCREENSHOT, false);
        assertTrue(activity.isFinishing());
        // Drains every activity started for a result and fails if any carries request code 209.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) assertNotEquals(209, i.requestCode);
    }

    /** Refused but enabled (no microphone): consent is asked; cancelled or empty, it is logged, nothing captured. */
    @Test
    public void cancelledOrEmptyConsentCapturesNothing() {
        List<Throwable> logged = new ArrayList<>();
        // The tree keeps only the throwable of each log call.
        Timber.Tree tree = new Timber.Tree() {
            @Override protected void log(int priority, String tag, String message, Throwable t) { logged.add(t); }
        };
        Timber.plant(tree);
        // A cancelled result is expected to log BadResultCodeException, and RESULT_OK with null
        // data a NullResultException.
        startRecording(false, Activity.RESULT_CANCELED, new Intent());
        startRecording(false, Activity.RESULT_OK, null);
        // Uprooted so the tree does not collect logs from later tests.
        Timber.uproot(tree);
        assertTrue(logged.stream().anyMatch(BadResultCodeException.class::isInstance) && logged.stream().anyMatch(NullResultException.class::isInstance));
        // Neither round leaves a response on the service.
        assertFalse(service.getMediaProjectionResponse().isPresent());
    }
}
