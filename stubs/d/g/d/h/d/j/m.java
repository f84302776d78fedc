package d.g.d.h.d.j;

import java.util.Date;

/**
 * STAND-IN for the crash-report task that writes one non-fatal report, under the name the code uses.
 */
public final class m implements Runnable {

    private final t controller;
    private final Date date;
    private final Throwable throwable;
    private final Thread thread;

    public m(t controller, Date date, Throwable throwable, Thread thread) {
        this.controller = controller;
        this.date = date;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        controller.writeNonFatal(date, throwable, thread);
    }
}
