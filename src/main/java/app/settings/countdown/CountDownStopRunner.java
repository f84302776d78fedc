/*
 * Runnable wrapper that calls tick on the captured CountDownView; one instance can be posted again
 * and again.
 */
package app.settings.countdown;

import com.tools.screenshot.screenrecorder.countdown.CountDownView;

public final class CountDownStopRunner implements Runnable {
    public final CountDownView view;

    public CountDownStopRunner(CountDownView countDownView) {
        view = countDownView;
    }

    @Override
    public final void run() {
        view.tick();
    }
}
