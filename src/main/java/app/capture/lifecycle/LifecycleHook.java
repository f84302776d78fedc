/*
 * Contract for objects bound to a CaptureService: attach, detach, and getTarget, which exposes the
 * managed object.
 */
package app.capture.lifecycle;

import com.tools.screenshot.service.CaptureService;

public interface LifecycleHook<T> {
    void attach(CaptureService captureService);

    void detach(CaptureService captureService);

    T getTarget();
}
