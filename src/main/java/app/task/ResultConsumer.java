/*
 * Delivers a fixed result to a TaskCallback by casting the dispatched object and calling onResult;
 * ResultTask passes null on failure.
 */
package app.task;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {

    public final Object result;

    public ResultConsumer(Object result) {
        this.result = result;
    }

    @Override
    public final void accept(Object callback) {
        ((TaskCallback) callback).onResult(result);
    }
}
