/*
 * Wrapper that carries any value as a one-shot event for EventObserver.
 */
package com.app.shared.platform.core.ui;

import java.util.function.Function;

/**
 * A one-shot event a view model hands to its screen; {@link EventObserver} routes it to the screen.
 */
public class ViewEvent {

	/**
	 * Constructor reference for places that need a Function, such as mapping values into events.
	 */
	public static final Function<Object, ViewEvent> FACTORY = ViewEvent::new;

	public final Object value;

	public ViewEvent(Object value) {
		this.value = value;
	}
}
