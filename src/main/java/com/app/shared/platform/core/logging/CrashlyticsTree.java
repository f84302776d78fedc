package com.app.shared.platform.core.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import timber.log.Timber;

/**
 * Log tree that forwards warnings and errors, with their exceptions, to Crashlytics
 */
public class CrashlyticsTree extends Timber.Tree {

	@Override
	public void log(int priority, String tag, String message, Throwable t) {
		// Priority 5 and above is WARN and ERROR in android.util.Log levels. Lower priorities are
		// dropped.
		if (priority >= 5) {
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			// For example, priority 5, tag "Net" and message "timeout" give "5/Net: timeout".
			String log = String.format(Locale.ENGLISH, "%d/%s: %s", priority, tag, message);
			crashlytics.log(log);

			// A throwable is also recorded as a non-fatal exception, with the current thread and
			// time.
			if (null != t) {
				crashlytics.recordException(t);
			}
		}
	}

}
