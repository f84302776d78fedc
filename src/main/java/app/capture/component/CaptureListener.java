/*
 * Declares the callbacks for capture commands. CaptureListenerDefaults gives no-op bodies for four
 * of them, which leaves onShake and logScreenshot to every implementer.
 */
package app.capture.component;

/**
 * Receives the user's capture commands: shake, pause toggle, screen off, stop by a method and
 * screenshot logging. The method names where the command came from ("tile", "shake", ...).
 */
public interface CaptureListener {

    void onShake();

    void onTogglePause(String method);

    void onScreenOff();

    void onMethodStop(String method);

    void onStopRecording(String method);

    void logScreenshot(long start, String method);
}
