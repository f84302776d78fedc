package app.capture.lifecycle;

import java.util.function.Consumer;

/**
 * Used on detach to pull the pending runnable off the handler queue.
 */
public final class HandlerPostConsumer implements Consumer {
    public final HandlerLifecycle lifecycle;

    public HandlerPostConsumer(HandlerLifecycle handlerLifecycle) {
        this.lifecycle = handlerLifecycle;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        this.lifecycle.postToHandler((Runnable) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
