/*
 * Binds onCreate and onDestroy to ON_CREATE and ON_DESTROY through OnLifecycleEvent annotations;
 * other lifecycle events have no callback here.
 */
package com.abatra.library.android.commons.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A lifecycle observer whose callbacks all default to doing nothing, so implementations override
 * only the ones they need (lifecycle 2.3 has no DefaultLifecycleObserver outside common-java8).
 */
public interface LifeCycleObserver extends LifecycleObserver {

    /**
     * The annotation, not the method name, picks the event; the lifecycle library passes the
     * observed owner as the only argument.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    default void onCreate(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    default void onDestroy(LifecycleOwner owner) {
    }
}
