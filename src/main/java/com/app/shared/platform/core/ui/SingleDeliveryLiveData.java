package com.app.shared.platform.core.ui;

import b.q.j_2;
import b.q.o;
import b.q.p;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import l.a.a_2;

/**
 * LiveData implementation that delivers each set value only once, to a single observer.
 * @param <T> emitted value type
 */
public class SingleDeliveryLiveData<T> extends o<T> {

	public final AtomicBoolean pending = new AtomicBoolean(false);
	public Class<?> observedClass = null;

	@Override
	public void d(j_2 owner, p<? super T> observer) {
		if (c > 0) {
			a_2.d.h("Multiple observers registered but only one will be notified of changes.");
		}
		// With observedClass set, owners of any other class are not registered. Null accepts every
		// owner.
		if (Optional.ofNullable(observedClass).map(ob -> owner.getClass().equals(ob)).orElse(true)) {
			super.d(owner, t -> {
				// compareAndSet lets only the first callback after a set consume the value.
				// Repeats see false.
				if (pending.compareAndSet(true, false)) {
					observer.a(t);
				}
			});
		}
	}

	@Override
	public void h(T value) {
		pending.set(true);
		super.h(value);
	}

}
