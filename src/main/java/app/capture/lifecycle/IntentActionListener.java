package app.capture.lifecycle;

import android.content.Intent;

import app.media.kit.core.common.broadcast.IntentListener;

import com.tools.screenshot.service.CaptureService;

public final class IntentActionListener implements IntentListener {
    public final CaptureService service;

    public IntentActionListener(CaptureService captureService) {
        this.service = captureService;
    }

    @Override // app.media.kit.core.common.broadcast.IntentListener
    public final void onIntentReceived(Intent intent) {
        // Any received broadcast refreshes the notification; the intent's action and extras are
        // not inspected.
        this.service.notifier.refresh();
    }
}
