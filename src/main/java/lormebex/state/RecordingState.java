/*
 * Base of the capture service's state machine; the current state lives in service.state and is
 * replaced through setState. Most hooks are no-ops or default values that subclasses override.
 * Recording starts along one path. startRecordingIfAllowed checks canRecord and turns the
 * service's media projection response into a projection through getProjection. startRecording then
 * builds a fresh config and starts the recorder. Tool lookup reads the set held by the
 * ToolSetLifecycle hook, and analytics events carry the method that triggered them.
 */
package lormebex.state;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.CamcorderProfile;
import android.media.projection.MediaProjection;
import android.service.quicksettings.Tile;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.abatra.library.android.commons.destination.MediaProjectionResponse;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tools.screenshot.R;
import com.tools.screenshot.screenrecorder.quality.RecordingQualityPreference;
import com.tools.screenshot.screenrecorder.settings.RecordAudioPreference;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.service.ui.ExitWithCaptureServiceActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.event.ClickEvent;
import app.capture.component.CaptureListener;
import app.capture.component.CaptureListenerDefaults;
import app.capture.controller.DefaultRecordingController;
import app.capture.controller.RecordingController;
import app.capture.lifecycle.LifecycleHook;
import app.capture.lifecycle.ToolSetLifecycle;
import app.feature.CaptureType;
import app.preferences.Preferences;
import app.recording.AbstractRecorder;
import app.recording.RecordingConfig;
import app.settings.countdown.CountdownEvents;
import app.settings.countdown.CountdownListener;
import app.settings.filter.IdFilter;
import app.settings.filter.RecordingQuality;
import app.settings.tool.FeatureTool;
import app.util.Analytics;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import com.google.common.collect.FluentIterable;

import timber.log.Timber;

public abstract class RecordingState implements CaptureListener, CountdownListener {

  public final CaptureService service;

  public RecordingState(CaptureService service) {
    this.service = service;
  }

  public void onResume() {
  }

  /**
   * Each concrete state decides what a quick settings tile tap does.
   */
  public abstract void onTileClick();

  public void onMicrophoneChanged(boolean newValue) {
  }

  public void onPause() {
  }

  public boolean isFloatingButtonVisible() {
    return true;
  }

  public void setState(final RecordingState newState) {
    // service.state is set before the listeners run, so each listener can read the new state from
    // the service and gets the old one as its argument.
    final RecordingState oldState = service.state;
    service.state = newState;
    for (StateChangeListener listener : service.stateListeners) {
      listener.onStateChanged(service, oldState);
    }
    // This is logged after all listeners have run.
    Timber.v("oldState=%s newState=%s", oldState.getClass().getSimpleName(), newState.getClass().getSimpleName());
  }

  public boolean isRecordingStateful() {
    return false;
  }

  public int onStartCommand(Intent intent) {
    return Service.START_NOT_STICKY;
  }

  public void onExit(ExitWithCaptureServiceActivity activity) {
  }

  public void onStop() {
  }

  public void startRecordingIfAllowed() {
    // canRecord has already checked that a response exists. The response is fetched again here,
    // and an empty projection quietly skips the start.
    if (canRecord()) {
      service.getMediaProjectionResponse()
          .flatMap(this::getProjection)
          .ifPresent(this::startRecording);
    }
  }

  public void attachHook(LifecycleHook lifecycleHook) {
    lifecycleHook.attach(service);
  }

  public boolean canRecord() {
    // Both a media projection response and the availability of the recording capture type are
    // required.
    return service.getMediaProjectionResponse().isPresent() && CaptureType.RECORDING.isAvailable(service);
  }

  public void bindRecordButton(ExtendedFloatingActionButton recordBtn) {
    recordBtn.setText(R.string.record);
    recordBtn.setIcon(AppCompatResources.getDrawable(recordBtn.getContext(), R.drawable.ic_fiber_manual_record_black_24dp));
    // This is a method reference to the static onRecordClick, so the listener holds no reference
    // to this state.
    recordBtn.setOnClickListener(RecordingState::onRecordClick);
  }

  public int getRecordIconRes() {
    return R.drawable.ic_fiber_manual_record_black_24dp;
  }

  @Override
  public void onCountdownComplete() {
    // By default, completion is forwarded to CountdownEvents; CountdownState overrides this to
    // start recording.
    CountdownEvents.notifyListener(this);
  }

  public void detachHook(LifecycleHook lifecycleHook) {
    lifecycleHook.detach(service);
  }

  public abstract void updateTile(Tile tile);

  public int getStopVisibility() {
    return View.VISIBLE;
  }

  /**
   * A new config replaces the recorder's config before start, so every start gets its own
   * file name and settings.
   */
  public void startRecording(MediaProjection mediaProjection) {
    AbstractRecorder recorder = service.getRecorder();
    recorder.setRecordingConfig(createRecordingConfig(service, mediaProjection));
    recorder.start();
  }

  public Optional<MediaProjection> getProjection(MediaProjectionResponse response) {
    // The session handler is prepared before the projection is obtained, on every call, even when
    // the response then yields no projection.
    service.getSessionHandler().prepare();
    return response.getMediaProjection(service);
  }

  @Override
  public void onShake() {
  }

  public int getPauseIconRes() {
    return R.drawable.ic_pause_black_24dp;
  }

  public final RecordingConfig createRecordingConfig(CaptureService service,
      MediaProjection mediaProjection) {
    // nanoTime gives each start its own suffix for the name.
    RecordingConfig config = new RecordingConfig(service, mediaProjection, "SCAR_Recording_" + System.nanoTime());
    config.recordAudio = RecordAudioPreference.isEnabled(service);

    // A quality preference is applied only when at least two qualities are supported; with one or
    // none, camcorderProfile stays null.
    boolean applyPreferredQuality = RecordingQualityPreference.supportedQualities.size() >= 2;

    RecordingQuality preferredQuality = null;
    if (applyPreferredQuality) {
      // The stored value must be an integer string for parseInt. An id with no matching
      // RecordingQuality falls back to the default quality.
      int qualityId = Integer.parseInt(Preferences.getInstance(service.getApplicationContext())
          .getString("pref_key_screen_rec_quality", RecordingQualityPreference.defaultValue));
      RecordingQuality quality = (RecordingQuality) FluentIterable.from(RecordingQuality.all())
          .firstMatch(new IdFilter(qualityId))
          .or(RecordingQualityPreference.defaultQuality);
      // Only a quality the device has a camcorder profile for is used
      if (CamcorderProfile.hasProfile(quality.getProfileQuality())) {
        preferredQuality = quality;
      }
    }
    Timber.d("preferred quality=%s", preferredQuality);

    // A null preferred quality gives a null camcorderProfile; otherwise the profile for that
    // quality is loaded.
    config.camcorderProfile = com.google.common.base.Optional.fromNullable(preferredQuality)
        .transform(RecordingState::createCamcorderProfile)
        .orNull();
    return config;
  }

  public static CamcorderProfile createCamcorderProfile(RecordingQuality quality) {
    return CamcorderProfile.get(quality.getProfileQuality());
  }

  /**
   * Tiles are hidden by default; ActiveRecordingState shows one when pausing is supported.
   */
  public int getTileVisibility() {
    return View.GONE;
  }

  @Override
  public void onTogglePause(String method) {
    CaptureListenerDefaults.onTogglePause(this, method);
  }

  public void cancelToolByName(String name) {
    // When no tool has the name, this method does nothing.
    com.google.common.base.Optional<FeatureTool> tool = findToolByName(service, name);
    if (tool.isPresent()) {
      tool.get().cancel();
    }
  }

  /**
   * isActive is read before stop so the result reflects the tool's state before stopping; false is
   * returned when no tool has that name and nothing is stopped.
   */
  public boolean stopToolByName(String name) {
    com.google.common.base.Optional<FeatureTool> tool = findToolByName(service, name);
    boolean active;
    if (tool.isPresent()) {
      active = tool.get().isActive();
      tool.get().stop();
    } else {
      active = false;
    }
    return active;
  }

  public final com.google.common.base.Optional<FeatureTool> findToolByName(CaptureService service,
      String name) {
    // The hook's target is cast to a set of tools, and the first tool whose name equals the given
    // name is returned.
    return FluentIterable.from((Set<FeatureTool>) service.getHook(ToolSetLifecycle.class).getTarget())
        .firstMatch(feature -> matchesName(name, feature));
  }

  public void onCancelRecording(String method) {
    // This only logs the cancel with its method; subclasses add the actual cancelling on top of
    // it.
    AnalyticsEvent event = Analytics.newEvent(service);
    event.name = "screen_rec_cancel";
    event.params.bundle.putString("method", method);
    event.log();
  }

  @Override
  public void onScreenOff() {
    CaptureListenerDefaults.onScreenOff(this);
  }

  @Override
  public void onMethodStop(String method) {
    CaptureListenerDefaults.onMethodStop(this, method);
  }

  @Override
  public void onStopRecording(String method) {
    CaptureListenerDefaults.onStopRecording(this, method);
  }

  public RecordingController createRecordingController() {
    return new DefaultRecordingController(service);
  }

  @Override
  public void logScreenshot(long start,
      String method) {
    AnalyticsEvent event = Analytics.newEvent(service);
    event.name = "screenshot";
    event.params.bundle.putString("method", method);
    event.log();
  }

  public static boolean matchesName(String name, FeatureTool serviceFeature) {
    // A null tool throws from requireNonNull. A null name never matches, because equals is called
    // on the tool's name.
    return Objects.requireNonNull(serviceFeature).getName().equals(name);
  }

  public static void onRecordClick(View view) {
    Context context = view.getContext();
    // The record intent is sent before the click is logged with action record and origin fab.
    context.startService(CaptureService.createRecordIntent(context));
    ClickEvent clickEvent = new ClickEvent();
    clickEvent.action = "record";
    clickEvent.origin = "fab";
    Analytics.logClick(view.getContext(), clickEvent);
  }

  public static boolean matchesNameAndRecording(String name, FeatureTool serviceFeature) {
    // The name is matched first, so isActive is checked only for a tool with that name.
    return matchesName(name, serviceFeature) && serviceFeature.isActive();
  }

}
