package com.google.firebase.crashlytics;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STAND-IN for Firebase Crashlytics, which can't be had here. It sends nothing: like the real
 * client it queues each record as a task on one background worker, and the task keeps the record
 * on the device: log lines in {@link #logLines}, non-fatal reports in {@link #nonFatals}.
 */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final long startTime = System.currentTimeMillis();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public final List<LogLine> logLines = new CopyOnWriteArrayList<>();
    public final List<NonFatal> nonFatals = new CopyOnWriteArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        long timestamp = System.currentTimeMillis() - startTime;
        worker.submit(() -> logLines.add(new LogLine(timestamp, message)));
    }

    public void recordException(Throwable throwable) {
        Thread thread = Thread.currentThread();
        Date date = new Date();
        worker.submit(() -> nonFatals.add(new NonFatal(thread.getName(), date, throwable)));
    }

    /** Waits until every task queued so far has run. */
    public void flush() throws InterruptedException, ExecutionException {
        worker.submit(() -> { }).get();
    }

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
        public final String thread;
        public final Date date;
        public final Throwable throwable;

        NonFatal(String thread, Date date, Throwable throwable) {
            this.thread = thread;
            this.date = date;
            this.throwable = throwable;
        }
    }
}
