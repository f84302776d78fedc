package com.app.shared.platform.core.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.CompletableFuture;

import timber.log.Timber;

/**
 * Base implementation class for ViewModels that set and manage results and events.
 */
public class ResultViewModel extends ViewModel {

	public final MutableLiveData<ViewResult> results = new MutableLiveData<>();
	/**
	 * Events use SingleDeliveryLiveData, so each set value reaches an observer at most once.
	 * Results have no such limit.
	 */
	public final MutableLiveData<ViewEvent> events = new SingleDeliveryLiveData<>();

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
	public void observe(LifecycleOwner owner, Object handler) {
		// Both streams go to the same handler. Calling this again registers another pair of
		// observers.
		results.observe(owner, new ResultObserver(handler));
		events.observe(owner, new EventObserver(handler));
		Timber.v("lifecycleOwner=%s observing=%s", owner.getClass().getSimpleName(), getClass().getSimpleName());
	}

	/**
	 * Sends a {@link ViewEvent} when the given future is completed.
	 *
	 * @param future future
	 * @return none
	 */
	public Object postEventWhenDone(CompletableFuture<?> future) {
		// Always returns null. The event is set only when the future completes.
		future.thenApply(ViewEvent.FACTORY).thenAccept(events::postValue);
		return null;
	}

	/**
	 * Sends a {@link ViewResult} when the given future is completed.
	 * @param future future
	 * @return none
	 */
	public Object postResultWhenDone(CompletableFuture<?> future) {
		future.thenApply(ViewResult.FACTORY).thenAccept(results::postValue);
		return null;
	}

}
