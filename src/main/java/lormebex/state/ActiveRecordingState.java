/*
 * Runs the capture service while a recording is in progress. It shows the elapsed time and a stop
 * icon on the floating button and tile, and it pauses or resumes the recorder. It stops the
 * recording on request, on a shake or when the screen turns off. Shake and screen-off stop only
 * when their preference is on, and every stop notifies components before the recorder stops, then
 * logs the method. Screenshots reuse the media projection held in the recorder's config.
 */
package lormebex.state;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.media.projection.MediaProjection;
import android.service.quicksettings.Tile;
import android.text.format.DateUtils;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tools.screenshot.R;
import com.tools.screenshot.service.CaptureService;

import app.analytics.AnalyticsEvent;
import app.screen.capture.service.component.CaptureComponent;
import app.preferences.PreferenceStore;
import app.preferences.Preferences;
import app.recording.AbstractRecorder;
import screenshot.ScreenshotRequest;
import app.util.Analytics;

public class ActiveRecordingState extends RecordingStopState {

  public ActiveRecordingState(CaptureService captureService) {
    super(captureService);
  }

  @Override
  public void onMicrophoneChanged(boolean isChecked) {
    service.getComponents().forEach(captureComponent -> captureComponent.onMicrophoneChanged(isChecked));
  }

  @Override
  public boolean isFloatingButtonVisible() {
    // The button is hidden only when pref_hide_floating_button_in_rec is true; the false default
    // keeps it visible.
    return !((PreferenceStore) Preferences.getInstance(service.getApplicationContext())).sharedPreferences
        .getBoolean("pref_hide_floating_button_in_rec", false);
  }

  @Override
  public void bindRecordButton(ExtendedFloatingActionButton stopRecBtn) {
    // Elapsed milliseconds are divided down to whole seconds for formatElapsedTime. For example,
    // 125000 ms gives 125, which is shown as 02:05.
    stopRecBtn.setText(DateUtils.formatElapsedTime(service.getRecorder().getElapsedMillis() / DateUtils.SECOND_IN_MILLIS));
    stopRecBtn.setIcon(AppCompatResources.getDrawable(service, R.drawable.ic_stop_black_24dp));
    stopRecBtn.setOnClickListener(view -> {
      Context context = view.getContext();
      // Stopping goes through the record intent sent to the service, not through a direct call on
      // the recorder.
      context.startService(CaptureService.createRecordIntent(context));
    });
  }

  @Override
  public void updateTile(Tile tile) {
    tile.setIcon(Icon.createWithResource(service, R.drawable.ic_stop_black_24dp));
    tile.setLabel(DateUtils.formatElapsedTime(service.getRecorder().getElapsedMillis() / DateUtils.SECOND_IN_MILLIS));
    tile.setState(Tile.STATE_ACTIVE);
    tile.updateTile();
  }

  @Override
  public ScreenshotRequest createScreenshotRequest() {
    // The screenshot shares the media projection that the running recording already holds, so this
    // method requests no new projection.
    MediaProjection mediaProjection = service.getRecorder().getRecordingConfig().mediaProjection;
    return new ScreenshotRequest(mediaProjection, false);
  }

  @Override
  public int getRecordIconRes() {
    return R.drawable.ic_stop_black_24dp;
  }

  @Override
  public int getStopVisibility() {
    // The separate stop control is hidden while recording, because the record button carries the
    // stop action in this state.
    return View.GONE;
  }

  @Override
  public boolean showsTile() {
    return true;
  }

  @Override
  public void onTogglePause(String method) {
    AbstractRecorder recorder = service.getRecorder();
    // The recorder's own paused flag picks the branch, so the same call either pauses or resumes
    // and logs the matching event with the method.
    if (recorder.isPaused()) {
      recorder.resume();
      AnalyticsEvent event = Analytics.newEvent(service);
      event.name = "screen_rec_resume";
      event.params.bundle.putString("method", method);
      event.log();
    } else {
      recorder.pause();
      AnalyticsEvent event = Analytics.newEvent(service);
      event.name = "screen_rec_pause";
      event.params.bundle.putString("method", method);
      event.log();
    }
  }

  /**
   * The service's pause action toggles pause; the other commands are handled as when stopped.
   */
  @Override
  public int onStartCommand(Intent intent) {
    if ("ACTION_TOGGLE_PAUSE".equals(intent.getAction())) {
      onTogglePause("intent");
    }
    // This line is reached for the pause action too, so the return value for every command comes
    // from the parent.
    return super.onStartCommand(intent);
  }

  @Override
  public void onShake() {
    // The preference is off by default, so a shake does nothing unless it has been enabled.
    boolean stopRecPref = ((PreferenceStore) service.preferences).sharedPreferences
        .getBoolean("pref_stop_rec_on_shake", false);
    if (stopRecPref) {
      onStopRecording("shake");
    }
  }

  @Override
  public void onStopRecording(String method) {
    // Components are told about the stop before the recorder is stopped.
    service.getComponents().forEach(CaptureComponent::onRecordingStopped);
    service.getRecorder().stop();
    AnalyticsEvent event = Analytics.newEvent(service);
    event.name = "screen_rec_stop";
    event.params.bundle.putString("method", method);
    event.log();
  }

  @Override
  public void onScreenOff() {
    boolean stopRecPref = ((PreferenceStore) service.preferences).sharedPreferences
        .getBoolean("pref_stop_rec_on_screen_off", false);
    if (stopRecPref) {
      onStopRecording("screen_off");
    }
  }

  @Override
  public int getTileVisibility() {
    // The tile is shown only when the recorder supports pausing.
    return service.getRecorder().isPauseSupported() ? View.VISIBLE : View.GONE;
  }
}
