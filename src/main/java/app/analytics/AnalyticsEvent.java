/*
 * Collects an event name and a Bundle of parameters, then log() hands both to the
 * FirebaseAnalytics instance for the stored context. Set name and fill params.bundle before
 * calling log().
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * An analytics event: a name and its parameters, sent to the analytics backend by {@link #log()}.
 */
public class AnalyticsEvent {

    public final Context context;
    public String name;
    public final Params params = new Params();

    public AnalyticsEvent(Context context) {
        this.context = context;
    }

    public void log() {
        FirebaseAnalytics.getInstance(context).logEvent(name, params.bundle);
    }

    public static class Params {
        /**
         * Callers fill this Bundle directly, and log() passes this same object, so later changes
         * show in later logs.
         */
        public final Bundle bundle = new Bundle();
    }
}
