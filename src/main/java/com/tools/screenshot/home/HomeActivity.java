/*
 * Home screen that binds to the capture service and registers for both state changes and recorder
 * events. The initial connection, every state change and every duration tick all go through
 * onStateChanged, which rebinds the record button on the UI thread. The registrations are undone
 * in onDestroy when the service is still held. Recording lifecycle events are passed to shared
 * default handlers.
 */
package com.tools.screenshot.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tools.screenshot.R;
import com.tools.screenshot.ScreenshotApplication;
import com.tools.screenshot.media.grid.BottomNavigationDrawerFragment;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.service.ui.CaptureServiceBindingActivity;
import com.tools.screenshot.settings.SettingsActivity;

import app.recording.RecordingListener;
import app.recording.RecordingListenerDefaults;
import lormebex.state.RecordingState;
import lormebex.state.StateChangeListener;

/**
 * The launcher: the record button, bound by the capture service's current state once the service
 * is connected (until then it shows "record") and again on each duration tick, a button to the
 * drawer, one to the settings, and the navigation host.
 */
public class HomeActivity extends CaptureServiceBindingActivity implements StateChangeListener, RecordingListener {

    public ExtendedFloatingActionButton recordButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the same locale and theme wrapping as the application, so this screen matches
        // the chosen language and theme.
        super.attachBaseContext(ScreenshotApplication.intercept(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Kept in a field because state callbacks rebind it later, from any thread.
        recordButton = findViewById(R.id.record_button);
        findViewById(R.id.drawer_button).setOnClickListener(v ->
                new BottomNavigationDrawerFragment().show(getSupportFragmentManager(), "drawer"));
        findViewById(R.id.settings_button).setOnClickListener(v ->
                startActivity(new Intent(this, SettingsActivity.class)));
    }

    @Override
    protected void onCaptureServiceConnected(CaptureService service) {
        // Both listeners are added before the first bind, so a change that happens right after
        // connecting still reaches this activity.
        service.stateListeners.add(this);
        service.getRecorder().addListener(this);
        // The initial bind passes the current state as the previous one; onStateChanged never
        // reads the previous state.
        onStateChanged(service, service.state);
    }

    @Override
    protected void onDestroy() {
        // Runs only when the service is still held; removing both listeners stops the service from
        // calling back into this destroyed activity.
        getCaptureService().ifPresent(service -> {
            service.stateListeners.remove(this);
            service.getRecorder().removeListener(this);
        });
        super.onDestroy();
    }

    /**
     * States may change off the main thread (recorder callbacks); the button is bound on it.
     */
    @Override
    public void onStateChanged(CaptureService service, RecordingState previousState) {
        runOnUiThread(() -> {
            // Both lines read service.state when the runnable runs, not when it was posted, so
            // several queued updates all settle on the latest state.
            service.state.bindRecordButton(recordButton);
            recordButton.setVisibility(service.state.isFloatingButtonVisible() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onRecordingDurationUpdated(long duration) {
        // A tick triggers a full rebind through onStateChanged; the duration value is not used
        // here.
        getCaptureService().ifPresent(service -> onStateChanged(service, service.state));
    }

    @Override
    public void onRecordingStarted() {
        // Recording events use the shared default behaviour, with this activity as the context.
        RecordingListenerDefaults.onRecordingStarted(this);
    }

    @Override
    public void onRecordingPaused() {
        RecordingListenerDefaults.onRecordingPaused(this);
    }

    @Override
    public void onRecordingError(Throwable error) {
        RecordingListenerDefaults.onRecordingError(this, error);
    }

    @Override
    public void onRecordingResumed() {
        RecordingListenerDefaults.onRecordingResumed(this);
    }

    @Override
    public void onRecordingStopped(Uri recordingUri) {
        RecordingListenerDefaults.onRecordingStopped(this, recordingUri);
    }
}
