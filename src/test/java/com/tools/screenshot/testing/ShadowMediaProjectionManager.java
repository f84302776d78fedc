/*
 * Replaces MediaProjectionManager.getMediaProjection so that granted consent yields a real
 * MediaProjection whose service is a dynamic proxy. Each call on that proxy appends its method
 * name to the static calls list, which tests clear and then search, for example for "stop".
 */
package com.tools.screenshot.testing;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in for the system's projection service (Robolectric has none): RESULT_OK consent gives
 * a working MediaProjection; the calls projections make to the service are kept in {@link #calls}
 * (static: a test clears it).
 */
@Implements(MediaProjectionManager.class)
public class ShadowMediaProjectionManager {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent data) {
        // Any other code, RESULT_CANCELED for one, gives null.
        return resultCode == Activity.RESULT_OK ? newProjection(RuntimeEnvironment.getApplication()) : null;
    }

    public static MediaProjection newProjection(Context context) {
        Object service = Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    Class<?> type = method.getReturnType();
                    // Methods returning boolean answer true and those returning int answer 0; all
                    // others, void included, answer null.
                    return type == boolean.class ? true : type == int.class ? (Object) 0 : null;
                });
        // The MediaProjection constructor is hidden, so it is called by reflection with the
        // context and the proxy.
        return ReflectionHelpers.callConstructor(MediaProjection.class,
                from(Context.class, context), from(IMediaProjection.class, (IMediaProjection) service));
    }
}
