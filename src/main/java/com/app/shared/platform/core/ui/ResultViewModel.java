package com.app.shared.platform.core.ui;

import b.q.j_2;
import b.q.o;
import b.q.v;

import l.a.a_2;

/**
 * Base implementation class for ViewModels that set and manage results and events.
 */
public class ResultViewModel extends v {

	public final o<ViewResult> results = new o<>();
	/**
	 * Events use SingleDeliveryLiveData, so each set value reaches an observer at most once.
	 * Results have no such limit.
	 */
	public final o<ViewEvent> events = new SingleDeliveryLiveData<>();

	/**
	 * Observe this view model. The provided <ol>
	 *     <li>events</li>
	 *     <li>results</li>
	 * </ol>
	 * streams will trigger appropriate handler methods.
	 *
	 * @param owner lifecycle owner
	 * @param handler handler to trigger on events
	 */
	public void observe(j_2 owner, Object handler) {
		// Both streams go to the same handler. Calling this again registers another pair of
		// observers.
		results.d(owner, new ResultObserver(handler));
		events.d(owner, new EventObserver(handler));
		a_2.d.l("lifecycleOwner=%s observing=%s", owner.getClass().getSimpleName(), getClass().getSimpleName());
	}

	/**
	 * Sends a {@link ViewEvent} when the given future is completed.
	 *
	 * @param future future
	 * @return none
	 */
	public Object observeEvents(c.h_2 future) {
		// Always returns null. The event is set only when the future completes.
		events.i(a.a.a.a.m.n0(future, ViewEvent.FACTORY));
		return null;
	}

	/**
	 * Sends a {@link ViewResult} when the given future is completed.
	 * @param future future
	 * @return none
	 */
	public Object observeResults(c.h_2 future) {
		results.i(a.a.a.a.m.n0(future, ViewResult.FACTORY));
		return null;
	}

}
