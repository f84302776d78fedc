/*
 * A receiver that refreshes the service notification for every intent it gets, without looking at
 * the intent's action or extras.
 */
package app.capture.lifecycle;

import android.content.Intent;

import app.broadcast.IntentReceiver;

import com.tools.screenshot.service.CaptureService;

public final class IntentActionListener implements IntentReceiver {
    public final CaptureService service;

    public IntentActionListener(CaptureService captureService) {
        this.service = captureService;
    }

    @Override
    public final void receive(Intent intent) {
        this.service.refreshNotification();
    }
}
