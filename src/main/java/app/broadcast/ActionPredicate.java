package app.broadcast;

import android.content.Intent;

import java.util.function.Predicate;

import l.a.a_2;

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
		a_2.d.l("action=%s intent.action=%s result=%b",
				action, intent.getAction(), result);
		return result;
	}
	
}
