/*
 * Manages the lifetime of the injected CaptureComponent set: attach binds every component to the
 * service, and detach releases every one. getTarget exposes the set itself.
 */
package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

import app.shared.base.util.collection.CollectionUtils;
import app.screen.capture.service.component.CaptureComponent;

import java.util.Set;

public class ComponentSetLifecycle implements LifecycleHook {
    public final Set<CaptureComponent> components;

    public ComponentSetLifecycle(Set<CaptureComponent> components) {
        this.components = components;
    }

    /**
     * Service and settings are assigned before onBound, so a component can use both inside that
     * callback.
     */
    public static void bindComponent(CaptureService captureService, CaptureComponent captureComponent) {
        captureComponent.service = captureService;
        captureComponent.settings = captureService.settings;
        captureComponent.onBound();
    }

    @Override
    public void attach(CaptureService captureService) {
        CollectionUtils.forEach(this.components, new ComponentBindConsumer(captureService));
    }

    @Override
    public Object getTarget() {
        return this.components;
    }

    @Override
    public void detach(CaptureService captureService) {
        // Each component is released through the shared stateless consumer.
        CollectionUtils.forEach(this.components, ComponentReleaseConsumer.INSTANCE);
    }
}
