/*
 * Runs a computation and reports its start and result to registered TaskCallbacks through the
 * Dispatcher base. It tracks whether the computation is running and whether cancel was requested.
 */
package app.task;

import android.content.Context;

import androidx.annotation.Nullable;

import app.common.listener.Dispatcher;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ResultTask<R> extends Dispatcher<TaskCallback<R>> {

    /**
     * True only while compute is in progress inside run.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public ResultTask() {
        super(new ArrayList<>());
    }

    public void cancel() {
        cancelled.set(true);
    }

    public abstract R compute(@Nullable Context context);

    public R execute() {
        // No context is passed, so compute must accept null.
        return run(null);
    }


    public R run(@Nullable Context context) {
        running.set(true);
        dispatch(TaskCallback::onStart);
        R result;
        try {
            result = compute(context);
        } catch (Throwable t) {
            running.set(false);
            dispatch(new ResultConsumer(null));
            throw t;
        }
        running.set(false);
        dispatch(new ResultConsumer(result));
        return result;
    }

    public CompletableFuture<R> asFuture() {
        // Runs execute asynchronously on the common ForkJoin pool, with no context.
        return CompletableFuture.supplyAsync(this::execute);
    }
}
