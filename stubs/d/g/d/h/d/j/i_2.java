package d.g.d.h.d.j;

/**
 * STAND-IN for the crash-report worker's task wrapper, under the name the code uses: it runs the
 * wrapped task.
 */
public final class i_2 implements Runnable {

    private final Runnable task;

    public i_2(h_2 queue, Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
