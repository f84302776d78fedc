/*
 * A stateless singleton Consumer that closes each FeatureTool passed to it, and items of any other
 * type fail the cast.
 */
package app.capture.lifecycle;

import app.settings.tool.FeatureTool;

import java.util.function.Consumer;

public final class ToolCloseConsumer implements Consumer {
    public static final ToolCloseConsumer INSTANCE = new ToolCloseConsumer();

    private ToolCloseConsumer() {
    }

    @Override
    public final void accept(Object tool) {
        ((FeatureTool) tool).close();
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
