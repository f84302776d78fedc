package d.g.d.h.d.j;

/**
 * STAND-IN for the crash-report task that writes one log line, under the name the code uses.
 */
public final class l_2 implements Runnable {

    private final t controller;
    private final long timestamp;
    private final String message;

    public l_2(t controller, long timestamp, String message) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        controller.writeToLog(timestamp, message);
    }
}
