/*
 * A stateless Consumer that releases each CaptureComponent it receives, and the one shared
 * INSTANCE serves every call, which is why construction is private.
 */
package app.capture.lifecycle;

import app.screen.capture.service.component.CaptureComponent;

import java.util.function.Consumer;

public final class ComponentReleaseConsumer implements Consumer {
    public static final ComponentReleaseConsumer INSTANCE = new ComponentReleaseConsumer();

    private ComponentReleaseConsumer() {
    }

    /**
     * Items that are not CaptureComponents fail the cast.
     */
    @Override
    public final void accept(Object component) {
        ((CaptureComponent) component).release();
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
