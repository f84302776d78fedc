/*
 * Adapts ComponentSetLifecycle.bindComponent to a Consumer, so a whole component set can be bound
 * to one service in a single forEach pass.
 */
package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

import app.screen.capture.service.component.CaptureComponent;

import java.util.function.Consumer;

public final class ComponentBindConsumer implements Consumer {
    public final CaptureService service;

    public ComponentBindConsumer(CaptureService captureService) {
        this.service = captureService;
    }

    @Override
    public final void accept(Object component) {
        // The element is cast, so every item passed in must be a CaptureComponent.
        ComponentSetLifecycle.bindComponent(this.service, (CaptureComponent) component);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
