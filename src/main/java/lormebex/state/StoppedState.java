/*
 * Does nothing on tile taps or tile updates, reports itself as recording-stateful, and finishes
 * the exit activity directly.
 */
package lormebex.state;

import android.content.Intent;
import android.service.quicksettings.Tile;

import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.service.ui.ExitWithCaptureServiceActivity;

public class StoppedState extends RecordingState {

  public StoppedState(CaptureService captureService) {
    super(captureService);
  }

  @Override
  public void onTileClick() {
  }

  @Override
  public int onStartCommand(Intent intent) {
    // Each lifecycle hook is attached again and the state moves to RecordingStopState. The same
    // intent is then handled by that new state, and its result is returned.
    service.lifecycleHooks.forEach(this::attachHook);
    setState(new RecordingStopState(service));
    return service.state.onStartCommand(intent);
  }

  @Override
  public boolean isRecordingStateful() {
    return true;
  }

  @Override
  public void updateTile(Tile tile) {

  }

  @Override
  public void onExit(ExitWithCaptureServiceActivity exitServiceActivity) {
    exitServiceActivity.finish();
  }

}
