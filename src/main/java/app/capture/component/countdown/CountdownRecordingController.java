/*
 * Chooses how a record command begins. When CountDownView.create yields a view, its cancel button
 * is wired to CountdownState.onCancelClick and the service state switches to a CountdownState
 * holding that view. Otherwise it falls back to the immediate start inherited from
 * DefaultRecordingController.
 */
package app.capture.component.countdown;

import com.tools.screenshot.R;
import com.tools.screenshot.screenrecorder.countdown.CountDownView;
import com.tools.screenshot.service.CaptureService;

import java.util.Optional;

import app.capture.controller.DefaultRecordingController;
import lormebex.state.CountdownState;

/**
 * With a countdown set (pref_key_countdown_duration above 0) the countdown overlay is shown and the
 * service moves to {@link CountdownState}, which starts recording when it completes; without one,
 * recording starts at once.
 */
public class CountdownRecordingController extends DefaultRecordingController {

    public CountdownRecordingController(CaptureService service) {
        super(service);
    }

    @Override
    public void start() {
        Optional<CountDownView> countDownView = CountDownView.create(service);
        if (countDownView.isPresent()) {
            countDownView.get().findViewById(R.id.cancel_button).setOnClickListener(CountdownState::onCancelClick);
            service.state.setState(new CountdownState(service, countDownView.get()));
        } else {
            // Starts at once through service.state.startRecordingIfAllowed.
            super.start();
        }
    }
}
