/*
 * Base RecordingController that delegates to service.state.startRecordingIfAllowed, leaving it to
 * the current state whether recording may start. Subclasses reuse this as their fallback.
 */
package app.capture.controller;

import com.tools.screenshot.service.CaptureService;

/**
 * Starts recording at once through the current state.
 */
public class DefaultRecordingController implements RecordingController {

    public final CaptureService service;

    public DefaultRecordingController(CaptureService service) {
        this.service = service;
    }

    @Override
    public void start() {
        service.state.startRecordingIfAllowed();
    }
}
