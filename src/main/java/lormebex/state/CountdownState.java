/*
 * Holds the capture service during the countdown before a recording. The record button and the
 * tile become cancel controls, and completion of the countdown view starts recording through
 * startRecordingIfAllowed. A cancel can come from the button's intent, a tile tap or the record
 * command. Each cancel logs its method, stops the view, returns to RecordingStopState and then
 * tells every component.
 */
package lormebex.state;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tools.screenshot.R;
import com.tools.screenshot.screenrecorder.countdown.CountDownView;
import com.tools.screenshot.service.CaptureService;

import app.capture.component.countdown.CountdownRecordingController;
import app.capture.controller.RecordingController;
import app.screen.capture.service.component.CaptureComponent;

public class CountdownState extends RecordingStopState {

  public final CountDownView countDownView;

  public CountdownState(CaptureService service, CountDownView countDownView) {
    super(service);
    this.countDownView = countDownView;
    // Adds this state to the view's listeners, which ties the countdown's callbacks to this state.
    countDownView.listeners.add(this);
  }

  public static void onCancelClick(View view) {
    Context context = view.getContext();
    // The cancel goes to the service as ACTION_CANCEL_RECORDING rather than acting on the view
    // from the button.
    context.startService(CaptureService.createIntent(context).setAction("ACTION_CANCEL_RECORDING"));
  }

  @Override
  public void bindRecordButton(ExtendedFloatingActionButton recordBtn) {
    recordBtn.setIcon(AppCompatResources.getDrawable(recordBtn.getContext(), R.drawable.ic_cancel_black_24dp));
    recordBtn.setText(R.string.cancel_recording);
    recordBtn.setOnClickListener(CountdownState::onCancelClick);
  }

  @Override
  public void updateTile(Tile tile) {
    tile.setIcon(Icon.createWithResource(service, R.drawable.ic_cancel_black_24dp));
    tile.setLabel(service.getString(R.string.cancel_recording));
    tile.setState(Tile.STATE_ACTIVE);
    tile.updateTile();
  }

  /**
   * A tile tap during countdown cancels it.
   */
  @Override
  public void onTileClick() {
    onCancelRecording("tile");
  }

  /**
   * The record command during a countdown cancels it, as a tile tap does.
   */
  @Override
  public void toggle(String method) {
    onCancelRecording(method);
  }

  /**
   * The view is cancelled first, then recording starts through startRecordingIfAllowed.
   */
  @Override
  public void onCountdownComplete() {
    countDownView.cancel();
    // This method does not change state itself; if recording is not allowed, nothing starts.
    startRecordingIfAllowed();
  }

  @Override
  public RecordingController createRecordingController() {
    return new CountdownRecordingController(service);
  }

  @Override
  public void onCancelRecording(String method) {
    super.onCancelRecording(method);
    countDownView.cancel();
    // The state is switched before components hear of the cancel, so state listeners see
    // RecordingStopState first.
    setState(new RecordingStopState(service));
    service.getComponents().forEach(CaptureComponent::onRecordingCancelled);
  }
}
