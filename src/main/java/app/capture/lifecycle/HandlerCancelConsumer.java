/*
 * A Consumer that removes one fixed Runnable from whatever Handler it is given, which lets
 * removeCallback run the removal only when a handler is present.
 */
package app.capture.lifecycle;

import android.os.Handler;

import java.util.function.Consumer;

public final class HandlerCancelConsumer implements Consumer {
    public final Runnable runnable;

    public HandlerCancelConsumer(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void accept(Object handler) {
        HandlerLifecycle.cancelCallback(this.runnable, (Handler) handler);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
