/*
 * Predicate that passes intents carrying a data URI; INSTANCE is a shared stateless instance.
 */
package app.broadcast;

import android.content.Intent;

import java.util.Optional;
import java.util.function.Predicate;

import timber.log.Timber;

/**
 * Intent handler delegate that checks for non-null intent data
 */
public class DataPresentPredicate implements Predicate<Intent> {

	public static final DataPresentPredicate INSTANCE = new DataPresentPredicate();

	@Override
	public boolean test(Intent intent) {
		// Same as getData() != null, so an intent with only extras yields false.
		boolean result = Optional.ofNullable(intent.getData()).isPresent();
		Timber.v("intent.data=%s result=%b", intent.getData(), result);
		return result;
	}

}
