package d.g.d.h.d.j;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * STAND-IN for the crash-report client's background worker, under the name the code uses: one
 * thread runs the queued tasks in order.
 */
public final class h_2 {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Future<?> b(Runnable task) {
        return executor.submit(task);
    }
}
