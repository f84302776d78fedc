/*
 * Static no-op counterparts of ScreenshotListener's onStart and onCancelled; the listener argument
 * is ignored.
 */
package screenshot;

/**
 * The default (no-op) bodies of ScreenshotListener's callbacks, for overrides that keep them.
 */
public final class ScreenshotListenerDefaults {

    private ScreenshotListenerDefaults() {}

    public static void onStart(ScreenshotListener listener) {}

    public static void onCancelled(ScreenshotListener listener) {}
}
