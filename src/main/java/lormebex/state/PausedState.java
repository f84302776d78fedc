/*
 * Recording state used while paused. The pause icon and the tile show play, the tile turns
 * inactive and keeps the elapsed time, and a tile tap goes to onTogglePause.
 */
package lormebex.state;

import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;
import android.text.format.DateUtils;

import com.tools.screenshot.R;
import com.tools.screenshot.service.CaptureService;

public class PausedState extends ActiveRecordingState {

  public PausedState(CaptureService captureService) {
    super(captureService);
  }

  @Override
  public int getPauseIconRes() {
    return R.drawable.ic_play_arrow_black_24dp;
  }

  @Override
  public void updateTile(Tile tile) {
    tile.setIcon(Icon.createWithResource(service, R.drawable.ic_play_arrow_black_24dp));
    tile.setLabel(DateUtils.formatElapsedTime(service.getRecorder().getElapsedMillis() / DateUtils.SECOND_IN_MILLIS));
    tile.setState(Tile.STATE_INACTIVE);
    tile.updateTile();
  }

  @Override
  public void onTileClick() {
    // The recorder reports paused in this state, so this toggle resumes it.
    onTogglePause("tile");
  }
}
