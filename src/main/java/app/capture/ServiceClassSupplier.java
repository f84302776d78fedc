package app.capture;

import com.tools.screenshot.service.CaptureService;

import java.util.function.Supplier;

public final class ServiceClassSupplier implements Supplier {
    public final Class type;

    public ServiceClassSupplier(Class cls) {
        this.type = cls;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Runs only when get() is called, with the class captured at construction.
        return CaptureService.missingHook(this.type);
    }
}
