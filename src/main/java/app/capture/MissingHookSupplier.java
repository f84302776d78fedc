/*
 * Supplier that defers a CaptureService.missingHook call for one class until get() is called, and
 * returns whatever that call returns.
 */
package app.capture;

import com.tools.screenshot.service.CaptureService;

import java.util.function.Supplier;

public final class MissingHookSupplier implements Supplier {
    public final Class type;

    public MissingHookSupplier(Class cls) {
        this.type = cls;
    }

    @Override
    public final Object get() {
        // Runs only when get() is called, with the class captured at construction.
        return CaptureService.missingHook(this.type);
    }
}
