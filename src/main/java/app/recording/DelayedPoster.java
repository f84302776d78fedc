/*
 * Whenever it is handed a Handler, reposts the owning DurationNotifier to run one interval later;
 * the raw Consumer casts its argument.
 */
package app.recording;

import android.os.Handler;

import java.util.function.Consumer;

public final class DelayedPoster implements Consumer {
    public final DurationNotifier owner;

    public DelayedPoster(DurationNotifier owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object handler) {
        ((Handler) handler).postDelayed(owner, DurationNotifier.INTERVAL_MILLIS);
    }
}
