/*
 * Consumer adapter that casts each accepted object to Runnable and removes it from the
 * HandlerLifecycle given at construction. andThen only forwards to the interface default.
 */
package app.capture.lifecycle;

import java.util.function.Consumer;

/**
 * Used on detach to pull the pending runnable off the handler queue.
 */
public final class RunnableCancelConsumer implements Consumer {
    public final HandlerLifecycle lifecycle;

    public RunnableCancelConsumer(HandlerLifecycle handlerLifecycle) {
        this.lifecycle = handlerLifecycle;
    }

    @Override
    public final void accept(Object runnable) {
        // A non-Runnable argument throws ClassCastException before anything is removed.
        this.lifecycle.removeCallback((Runnable) runnable);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
