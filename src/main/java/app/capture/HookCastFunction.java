/*
 * Function adapter that hands a LifecycleHook and the class given at construction to
 * CaptureService.castHook, and returns whatever that call returns. andThen and compose only
 * forward to the interface defaults.
 */
package app.capture;

import com.tools.screenshot.service.CaptureService;

import app.capture.lifecycle.LifecycleHook;

import java.util.function.Function;

public final class HookCastFunction implements Function {
    /**
     * Class passed as the first argument to castHook on every apply.
     */
    public final Class type;

    public HookCastFunction(Class cls) {
        this.type = cls;
    }

    @Override
    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object hook) {
        // The input must be a LifecycleHook. Any other object throws ClassCastException before
        // castHook runs.
        return CaptureService.castHook(this.type, (LifecycleHook) hook);
    }

    @Override
    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
