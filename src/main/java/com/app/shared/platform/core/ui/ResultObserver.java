/*
 * Observer for ViewResult LiveData; its static route does the reflective dispatch that
 * EventObserver also uses.
 */
package com.app.shared.platform.core.ui;

import androidx.lifecycle.Observer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hands each {@link ViewResult}'s value to the handler's public {@code onResult} method whose one
 * parameter accepts it.
 */
public class ResultObserver implements Observer<ViewResult> {

	public final Object handler;

	public ResultObserver(Object handler) {
		this.handler = handler;
	}

	@Override
	public void onChanged(ViewResult result) {
		route(handler, "onResult", result.value);
	}

	/**
	 * Calls the handler's public method of that name whose single parameter type accepts the value;
	 * a value no method accepts is dropped.
	 */
	public static void route(Object handler, String methodName, Object value) {
		// getMethods lists public methods, inherited ones included, in no fixed order; with
		// onResult(String) and onResult(Integer), a String value reaches only the first.
		for (Method method : handler.getClass().getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterTypes().length == 1
					&& (value == null || method.getParameterTypes()[0].isInstance(value))) {
				try {
					method.invoke(handler, value);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					// The method's own exception is rethrown as the cause of a RuntimeException,
					// so observers see the real error.
					throw new RuntimeException(e.getCause());
				}
				// Stops after the first call, so a value reaches at most one method.
				return;
			}
		}
	}
}
