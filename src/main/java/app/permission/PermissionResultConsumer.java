/*
 * Callback that hands a CaptureService, received as an untyped object, to the permission activity
 * so it starts capturing.
 */
package app.permission;

import com.tools.screenshot.permission.RequestPermissionsActivity;
import com.tools.screenshot.service.CaptureService;

import java.util.function.Consumer;

public final class PermissionResultConsumer implements Consumer {
    public final RequestPermissionsActivity activity;

    public PermissionResultConsumer(RequestPermissionsActivity requestActivity) {
        activity = requestActivity;
    }

    @Override
    public final void accept(Object service) {
        // Any argument that is not a CaptureService fails this cast.
        activity.startCapture((CaptureService) service);
    }
}
