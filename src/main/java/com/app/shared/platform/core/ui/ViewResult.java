/*
 * Wrapper that carries any value as a result for ResultObserver.
 */
package com.app.shared.platform.core.ui;

import java.util.function.Function;

/**
 * A result a view model hands to its screen; {@link ResultObserver} routes it to the screen.
 */
public class ViewResult {

	/**
	 * Constructor reference for places that need a Function, such as mapping values into results.
	 */
	public static final Function<Object, ViewResult> FACTORY = ViewResult::new;

	public final Object value;

	public ViewResult(Object value) {
		this.value = value;
	}
}
