/*
 * Static helpers that build AnalyticsEvent objects and log click events through them.
 */
package app.util;

import android.content.Context;

import app.analytics.AnalyticsEvent;
import app.analytics.event.ClickEvent;

/**
 * Entry points of the app's analytics.
 */
public final class Analytics {

    private Analytics() {
    }

    public static AnalyticsEvent newEvent(Context context) {
        return new AnalyticsEvent(context);
    }

    /**
     * Logs a "click" event with the click's action and origin.
     */
    public static void logClick(Context context, ClickEvent clickEvent) {
        // Each call builds a fresh event, so the name and params set here don't carry into other
        // events; both strings go into the event's params bundle before log().
        AnalyticsEvent event = newEvent(context);
        event.name = "click";
        event.params.bundle.putString("action", clickEvent.action);
        event.params.bundle.putString("origin", clickEvent.origin);
        event.log();
    }
}
