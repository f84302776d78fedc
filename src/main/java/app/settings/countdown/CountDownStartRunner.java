/*
 * Runnable wrapper that calls notifyListeners on the captured CountDownView each time it runs.
 */
package app.settings.countdown;

import com.tools.screenshot.screenrecorder.countdown.CountDownView;

public final class CountDownStartRunner implements Runnable {
    public final CountDownView view;

    public CountDownStartRunner(CountDownView countDownView) {
        view = countDownView;
    }

    @Override
    public final void run() {
        view.notifyListeners();
    }
}
