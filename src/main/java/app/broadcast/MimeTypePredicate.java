/*
 * Predicate that passes intents whose MIME type begins with a configured prefix.
 */
package app.broadcast;

import android.content.Intent;

import java.util.function.Predicate;

import timber.log.Timber;

/**
 * Handler delegate that checks for a specific MIME type prefix
 */
public class MimeTypePredicate implements Predicate<Intent> {

	public final String mimeType;

	public MimeTypePredicate(String mimeType) {
		this.mimeType = mimeType;
	}

	@Override
	public boolean test(Intent intent) {
		// This is a prefix match, so "image/" accepts "image/png". A null type yields false
		// instead of throwing.
		boolean startsWithType = intent.getType() != null && intent.getType().startsWith(mimeType);
		Timber.v("intent.type=%s startsWithType=%s result=%b",
				intent.getType(), mimeType, startsWithType);
		return startsWithType;
	}

}
