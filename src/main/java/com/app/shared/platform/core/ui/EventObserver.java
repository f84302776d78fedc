/*
 * Observer for ViewEvent LiveData that dispatches the event's value to a matching handler method
 * by reflection.
 */
package com.app.shared.platform.core.ui;

import androidx.lifecycle.Observer;

/**
 * Hands each {@link ViewEvent}'s value to the handler's public {@code onEvent} method whose one
 * parameter accepts it.
 */
public class EventObserver implements Observer<ViewEvent> {

	public final Object handler;

	public EventObserver(Object handler) {
		this.handler = handler;
	}

	@Override
	public void onChanged(ViewEvent event) {
		// Uses the same reflective lookup as ResultObserver, with the method name onEvent.
		ResultObserver.route(handler, "onEvent", event.value);
	}
}
