package com.tools.screenshot.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tools.screenshot.R;
import com.tools.screenshot.ScreenshotApplication;
import com.tools.screenshot.media.grid.BottomNavigationDrawerFragment;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.settings.SettingsActivity;

import lormebex.state.RecordingState;
import lormebex.state.StateChangeListener;

/**
 * The launcher: the record button, bound by the capture service's current state once the service
 * is connected (until then it shows "record"), a button to the drawer, one to the settings, and
 * the navigation host.
 */
public class HomeActivity extends AppCompatActivity implements ServiceConnection, StateChangeListener {

    public ExtendedFloatingActionButton recordButton;
    public CaptureService captureService;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ScreenshotApplication.intercept(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        recordButton = findViewById(R.id.record_button);
        findViewById(R.id.drawer_button).setOnClickListener(v ->
                new BottomNavigationDrawerFragment().show(getSupportFragmentManager(), "drawer"));
        findViewById(R.id.settings_button).setOnClickListener(v ->
                startActivity(new Intent(this, SettingsActivity.class)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindService(CaptureService.createIntent(this), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        onServiceDisconnected(null);
        unbindService(this);
        super.onStop();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder instanceof CaptureService.LocalBinder) {
            captureService = ((CaptureService.LocalBinder) binder).getService();
            captureService.stateListeners.add(this);
            onStateChanged(captureService, captureService.state);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (captureService != null) {
            captureService.stateListeners.remove(this);
            captureService = null;
        }
    }

    /**
     * States may change off the main thread (recorder callbacks); the button is bound on it.
     */
    @Override
    public void onStateChanged(CaptureService service, RecordingState previousState) {
        runOnUiThread(() -> {
            service.state.bindRecordButton(recordButton);
            recordButton.setVisibility(service.state.isFloatingButtonVisible() ? View.VISIBLE : View.GONE);
        });
    }
}
