/*
 * Static no-op helpers that take the listener as their first argument, so an implementation can
 * forward an unhandled command to them. onShake and logScreenshot have no default here.
 */
package app.capture.component;

/**
 * Default bodies of {@link CaptureListener}: a listener that does not handle a command ignores it.
 */
public final class CaptureListenerDefaults {

    private CaptureListenerDefaults() {
    }

    public static void onTogglePause(CaptureListener listener, String method) {
    }

    public static void onScreenOff(CaptureListener listener) {
    }

    public static void onMethodStop(CaptureListener listener, String method) {
    }

    public static void onStopRecording(CaptureListener listener, String method) {
    }
}
