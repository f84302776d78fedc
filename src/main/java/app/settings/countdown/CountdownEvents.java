/*
 * Calling notifyListener has no effect on the listener, and a null argument is accepted.
 */
package app.settings.countdown;

public final class CountdownEvents {
    // Intentionally does nothing.
    public static void notifyListener(CountdownListener listener) {}
}
