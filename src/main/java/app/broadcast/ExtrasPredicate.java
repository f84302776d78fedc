package app.broadcast;

import android.content.Intent;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * Handler delegate that checks for at least one from a list of extra keys
 */
public class ExtrasPredicate implements Predicate<Intent> {

	public final List<String> keys;

	public ExtrasPredicate(List<String> keys) {
		this.keys = keys;
	}

	@Override
	public boolean test(Intent intent) {
		// No extras bundle means no match. An empty key list never matches either.
		return Optional.ofNullable(intent.getExtras())
				.map(e -> keys.stream().anyMatch(e::containsKey))
				.orElse(false);
	}

}
