/*
 * The ready-but-not-recording state. It turns the service's start commands and tile taps into
 * starting a recording, taking a screenshot, cancelling or exiting. Starting needs the held
 * consent, and without it the permission activity opens; the actual start goes through the
 * controller returned by createRecordingController. A subclass that returns true from showsTile
 * makes the same toggle stop instead.
 */
package lormebex.state;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;

import com.tools.screenshot.R;
import com.tools.screenshot.permission.RequestPermissionsActivity;
import com.tools.screenshot.permission.RestrictedFeature;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.service.ui.ExitWithCaptureServiceActivity;

import app.capture.component.countdown.CountdownRecordingController;
import app.capture.controller.RecordingController;
import screenshot.ScreenshotRequest;

/**
 * Ready, not recording: the record intent and a tile tap start a recording (after the screen
 * capture consent, and after the countdown when one is set). The recording states extend it, and
 * there the same record command stops.
 */
public class RecordingStopState extends RecordingState {

  public RecordingStopState(CaptureService service) {
    super(service);
  }

  /**
   * Handles the service's actions; every command answers START_NOT_STICKY.
   */
  @Override
  public int onStartCommand(Intent intent) {
    // A null action matches none of the branches and only reaches super.
    String action = intent.getAction();
    if (CaptureService.ACTION_RECORD.equals(action)) {
      toggle("intent");
    } else if (CaptureService.ACTION_SCREENSHOT.equals(action)) {
      if (service.getMediaProjectionResponse().isPresent()) {
        service.takeScreenshot();
      } else {
        RequestPermissionsActivity.start(service, RestrictedFeature.SCREENSHOT);
      }
    } else if ("ACTION_CANCEL_RECORDING".equals(action)) {
      // The test shows the countdown's cancel button arriving here, where the cancel is logged
      // with method "button".
      onCancelRecording("button");
    }
    return super.onStartCommand(intent);
  }

  /**
   * Tile tap: record here, stop while recording.
   */
  @Override
  public void onTileClick() {
    toggle("tile");
  }

  /**
   * While a recording is shown (showsTile) the command stops it; otherwise it starts one, asking
   * for consent first when none is held.
   */
  public void toggle(String method) {
    // Checked first, so a running recording stops even if the consent has been withdrawn.
    if (showsTile()) {
      onStopRecording(method);
    } else if (service.getMediaProjectionResponse().isPresent()) {
      createRecordingController().start();
    } else {
      // RECORDING tells the permission activity which feature asked for it.
      RequestPermissionsActivity.start(service, RestrictedFeature.RECORDING);
    }
  }

  @Override
  public RecordingController createRecordingController() {
    // Every start goes through the countdown controller.
    return new CountdownRecordingController(service);
  }

  @Override
  public void updateTile(Tile tile) {
    tile.setIcon(Icon.createWithResource(service, R.drawable.ic_fiber_manual_record_black_24dp));
    tile.setLabel(service.getString(R.string.record));
    tile.setState(Tile.STATE_INACTIVE);
    // Pushes the new icon, label and inactive state to the system.
    tile.updateTile();
  }

  /**
   * A screenshot mints a projection from the held consent and stops it when done.
   */
  public ScreenshotRequest createScreenshotRequest() {
    // get() throws when no consent is held, so callers must check getMediaProjectionResponse
    // first, as onStartCommand does.
    return new ScreenshotRequest(service.getMediaProjectionResponse().get(), true);
  }

  public boolean showsTile() {
    return false;
  }

  /**
   * The hooks are detached, the service leaves the foreground and stops, and the activity closes.
   */
  @Override
  public void onExit(ExitWithCaptureServiceActivity activity) {
    // StoppedState is set first, so onDestroy sees it and does not detach the hooks a second time.
    setState(new StoppedState(service));
    service.lifecycleHooks.forEach(this::detachHook);
    service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    service.stopSelf();
    // The exit activity closes only after the service has been told to stop.
    activity.finish();
  }
}
