/*
 * Target of the notification's exit action; with no running service it simply closes.
 */
package com.tools.screenshot.service.ui;

import android.app.Activity;
import android.os.Bundle;

import com.tools.screenshot.service.CaptureService;

/**
 * Asks the running capture service's state to exit; the state finishes this activity.
 */
public class ExitWithCaptureServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaptureService service = CaptureService.instanceHolder.get();
        if (service != null) {
            service.state.onExit(this);
        } else {
            // There is nothing to exit, so the activity closes at once.
            finish();
        }
    }
}
