/*
 * Holds the injected FeatureTool set. Attach does nothing, so no tool is prepared here, while
 * detach closes every tool in the set.
 */
package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

import app.shared.base.util.collection.CollectionUtils;
import app.settings.tool.FeatureTool;

import java.util.Set;

public class ToolSetLifecycle implements LifecycleHook {
    public final Set<FeatureTool> toolSet;

    public ToolSetLifecycle(Set<FeatureTool> toolSet) {
        this.toolSet = toolSet;
    }

    @Override
    public void attach(CaptureService captureService) {
    }

    @Override
    public Object getTarget() {
        return this.toolSet;
    }

    @Override
    public void detach(CaptureService captureService) {
        // Every tool is closed through the one shared consumer instance.
        CollectionUtils.forEach(this.toolSet, ToolCloseConsumer.INSTANCE);
    }
}
