/*
 * Pairs an IntentFilter with a Predicate that re-checks each delivered intent. matchesAction tests
 * only the intent's action against a filter.
 */
package app.broadcast;

import android.content.Intent;
import android.content.IntentFilter;

import java.util.function.Predicate;

public class ReceiverFilter {
	
	public static boolean matchesAction(IntentFilter filter, Intent intent) {
		return filter.matchAction(intent.getAction());
	}
	
	public final IntentFilter filter;
	public final Predicate<Intent> matcher;
	
	public ReceiverFilter(IntentFilter filter, Predicate<Intent> matcher) {
		this.filter = filter;
		this.matcher = matcher;
	}
	
}
