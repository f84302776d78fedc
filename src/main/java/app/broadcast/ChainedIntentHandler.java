package app.broadcast;

import android.content.Intent;

import java.util.function.Predicate;

import timber.log.Timber;

/**
 * Wraps a link in an intent handling "chain".
 * @param <R> parsed result type
 */
public abstract class ChainedIntentHandler<R> {

	public Predicate<Intent> predicate;

	public ChainedIntentHandler<R> next;

	public ChainedIntentHandler(Predicate<Intent> predicate) {
		this.predicate = predicate;
	}

	/**
	 * Parses the given intent and returns a result. If a result is not
	 * provided the next handler in the chain is tried.
	 * @param intent intent
	 * @return parsed result or null
	 */
	public R handle(Intent intent) {
		R result = null;
		// Any exception from the predicate or parse is logged and counted as no result, so the
		// chain continues.
		try {
			if (predicate.test(intent)) {
				result = parse(intent);
			}
		} catch (Exception e) {
			Timber.e(e, "intent=%s", intent.toUri(0));
		}
		// Null means unhandled. The first non-null result wins and ends the chain.
		if (null == result && null != next) {
			result = next.handle(intent);
		}
		return result;
	}

	public abstract R parse(Intent intent);

}
