package d.g.d.h.d.j;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the crash-report controller, under the name the code uses. It sends nothing: the
 * tasks queued on its worker ({@link #f}) keep the log lines and the non-fatal reports on the
 * device, in {@link #logLines} and {@link #nonFatals}.
 */
public final class t {

    public final h_2 f = new h_2();
    /**
     * Held only in memory and never capped or cleared, while the real controller writes files on
     * disk and limits the log's size.
     */
    public final List<LogLine> logLines = new CopyOnWriteArrayList<>();
    public final List<NonFatal> nonFatals = new CopyOnWriteArrayList<>();

    /** A log line with its time in milliseconds since the client started. */
    public static final class LogLine {
        public final long timestamp;
        public final String message;

        LogLine(long timestamp, String message) {
            this.timestamp = timestamp;
            this.message = message;
        }
    }

    /** A non-fatal report: the exception with the thread that logged it and when. */
    public static final class NonFatal {
        public final Date date;
        public final Throwable throwable;
        public final Thread thread;

        NonFatal(Date date, Throwable throwable, Thread thread) {
            this.date = date;
            this.throwable = throwable;
            this.thread = thread;
        }
    }

    void writeToLog(long timestamp, String message) {
        logLines.add(new LogLine(timestamp, message));
    }

    void writeNonFatal(Date date, Throwable throwable, Thread thread) {
        nonFatals.add(new NonFatal(date, throwable, thread));
    }
}
