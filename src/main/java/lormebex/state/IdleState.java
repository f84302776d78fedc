package lormebex.state;

import android.service.quicksettings.Tile;

import com.tools.screenshot.service.CaptureService;

public class IdleState extends RecordingState {

  public IdleState(CaptureService captureService) {
    super(captureService);
  }

  @Override
  public void onTileClick() {
  }

  /**
   * Lifecycle hooks go through attachHook before idle is left for RecordingStopState.
   */
  @Override
  public void onResume() {
    service.lifecycleHooks.forEach(this::attachHook);
    setState(new RecordingStopState(service));
  }

  @Override
  public void updateTile(Tile tile) {
    // no op
  }
}
