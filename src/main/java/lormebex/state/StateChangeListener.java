/*
 * Called after the switch; the new state is captureService.state.
 */
package lormebex.state;

import com.tools.screenshot.service.CaptureService;

public interface StateChangeListener {

  void onStateChanged(CaptureService captureService, RecordingState previousState);

}
