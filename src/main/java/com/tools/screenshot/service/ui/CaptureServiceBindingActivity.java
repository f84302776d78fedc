/*
 * Base activity that binds to CaptureService in onCreate and unbinds in onDestroy. When the
 * LocalBinder arrives it stores the service and calls onCaptureServiceConnected, which subclasses
 * override to react to the connection.
 */
package com.tools.screenshot.service.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.tools.screenshot.service.CaptureService;

import java.util.Optional;

/**
 * An activity bound to the capture service from its creation to its destruction.
 */
public abstract class CaptureServiceBindingActivity extends AppCompatActivity {

    public CaptureService captureService;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other binder type is ignored, leaving the field null.
            if (binder instanceof CaptureService.LocalBinder) {
                captureService = ((CaptureService.LocalBinder) binder).getService();
                onCaptureServiceConnected(captureService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away; getCaptureService then returns empty
            // until a reconnect.
            captureService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE creates the service if it is not running, and the binding keeps it
        // alive for as long as the activity exists.
        bindService(CaptureService.createIntent(this), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bind in onCreate. The field is cleared here because no disconnect
        // callback follows an unbind.
        unbindService(serviceConnection);
        captureService = null;
        super.onDestroy();
    }

    protected void onCaptureServiceConnected(CaptureService service) {
    }

    /**
     * Empty until the service is connected.
     */
    public Optional<CaptureService> getCaptureService() {
        return Optional.ofNullable(captureService);
    }
}
