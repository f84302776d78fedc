/*
 * Lets each value set through setValue reach observers once. setValue raises the pending flag, and
 * each wrapped observer clears it atomically before calling through. Only the first observer
 * notified sees a given value, and an observer that subscribes later does not receive it again.
 */
package com.app.shared.platform.core.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * LiveData implementation that delivers each set value only once, to a single observer.
 * @param <T> emitted value type
 */
public class SingleDeliveryLiveData<T> extends MutableLiveData<T> {

	public final AtomicBoolean pending = new AtomicBoolean(false);
	public Class<?> observedClass = null;

	@Override
	public void observe(LifecycleOwner owner, Observer<? super T> observer) {
		if (hasActiveObservers()) {
			Timber.w("Multiple observers registered but only one will be notified of changes.");
		}
		// When observedClass is null, every owner is accepted. Otherwise, owners of any other
		// class are skipped silently.
		if (Optional.ofNullable(observedClass).map(ob -> owner.getClass().equals(ob)).orElse(true)) {
			super.observe(owner, t -> {
				if (pending.compareAndSet(true, false)) {
					observer.onChanged(t);
				}
			});
		}
	}

	@Override
	public void setValue(T value) {
		// postValue ends in setValue on the main thread, so posted values arm the flag too.
		pending.set(true);
		super.setValue(value);
	}

}
