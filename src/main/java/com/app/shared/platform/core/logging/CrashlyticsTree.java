/*
 * Passes log entries at WARN or above to the Crashlytics component taken from d.g.d.c_2.c(). Each
 * entry becomes one line that is posted as an l_2 task on controller.f, stamped relative to
 * core.d_5. A throwable adds a second task carrying it with the current thread and date.
 */
package com.app.shared.platform.core.logging;

import android.util.Log;

import d.g.d.h.d.j.g0;
import d.g.d.h.d.j.h_2;
import d.g.d.h.d.j.i_2;
import d.g.d.h.d.j.l_2;
import d.g.d.h.d.j.m;
import d.g.d.h.d.j.t;

import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Log tree that forwards warnings and errors, with their exceptions, to Crashlytics
 */
public class CrashlyticsTree extends Timber.Tree {

	@Override
	public void log(int priority, String tag, String message, Throwable t) {
		// Lower priorities than WARN are dropped.
		if (priority >= Log.WARN) {
			// A missing component or core ends logging with a NullPointerException thrown from
			// this method.
			d.g.d.c_2 firebase = d.g.d.c_2.c();
			firebase.a();
			d.g.d.h.c_2 crashlytics = firebase.d_5.a(d.g.d.h.c_2.class);
			if (null == crashlytics) {
				throw new NullPointerException("FirebaseCrashlytics component is not present.");
			}
			// Log.WARN is 5, so priority 5, tag "Net" and message "timeout" give "5/Net: timeout".
			String log = String.format(Locale.ENGLISH, "%d/%s: %s", priority, tag, message);

			g0 core = crashlytics.a;
			if (null == core) {
				throw null;
			}
			final long timestamp = System.currentTimeMillis() - core.d_5;
			final t controller = core.g;
			controller.f.b(new l_2(controller, timestamp, log));

			if (null != t) {
				Thread thread = Thread.currentThread();
				Date date = new Date();
				final h_2 worker = controller.f;
				worker.b(new i_2(worker, new m(controller, date, t, thread)));
			}
		}
	}

}
