package app.broadcast;

import android.content.Intent;

import java.util.function.Predicate;

import timber.log.Timber;

/**
 * Broadcast receiver matcher delegate that checks for a specific intent action
 */
public class ActionPredicate implements Predicate<Intent> {
	
	public final String action;
	
	public ActionPredicate(String action) {
		this.action = action;
	}
	
	@Override
	public boolean test(Intent intent) {
		// Precondition: action must not be null. A null intent action just gives false.
		boolean result = action.equals(intent.getAction());
		Timber.v("action=%s intent.action=%s result=%b",
				action, intent.getAction(), result);
		return result;
	}
	
}
