/*
 * Thin static wrapper that forwards each log level to Timber, passing the message and its format
 * arguments through unchanged.
 */
package logging.core;

import timber.log.Timber;

/**
 * The app's logger over Timber. {@link #Log} and {@link #log} name the same instance, so callers
 * may write either {@code Logger.Log.debug(..)} or {@code Logger.log.debug(..)}.
 */
public final class Logger {

    public static final Logger Log = new Logger();
    /**
     * Calls through the instance, such as Logger.Log.debug, resolve to the static methods; the
     * instance holds no state.
     */
    public static final Logger log = Log;

    private Logger() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void exception(Throwable t) {
        Timber.e(t);
    }

    /**
     * Logs at debug level, the same as debug with no format arguments.
     */
    public static void log(String message) {
        Timber.d(message);
    }
}
