/*
 * Keeps a Quick Settings tile in step with the capture service's recording state. attachService
 * registers this singleton as both a state listener and a recorder listener and stores the
 * service; detachService undoes both and clears the field. State changes and duration updates go
 * through notifyTileChanged. If a tile is set, it is passed to refreshTile, which posts a
 * TileRefreshRunnable on the service's handler only when a service is attached. With no tile or no
 * service, updates are dropped silently.
 */
package app.settings.tile;

import android.net.Uri;
import android.service.quicksettings.Tile;

import app.capture.lifecycle.HandlerLifecycle;
import app.capture.lifecycle.TileRefreshRunnable;
import lormebex.state.RecordingState;
import lormebex.state.StateChangeListener;
import app.recording.RecordingListener;
import app.recording.RecordingListenerDefaults;

import com.tools.screenshot.service.CaptureService;

import java.util.Optional;

public class QuickTileController
    implements StateChangeListener,
    RecordingListener {

  public static final QuickTileController INSTANCE = new QuickTileController();
  public volatile CaptureService captureService;
  public volatile Tile tile;

  public QuickTileController() {
  }

  // Replaces the pending tile refresh and posts it on the service's handler.
  public static void postTileUpdate(Tile tile, CaptureService service) {
    RecordingState state = service.state;
    HandlerLifecycle lifecycle = state.service.getHook(HandlerLifecycle.class);
    TileRefreshRunnable runnable = new TileRefreshRunnable(state.service, tile);
    lifecycle.pendingRunnable = runnable;
    lifecycle.handler.post(runnable);
  }

  @Override
  public void onRecordingStarted() {
    RecordingListenerDefaults.onRecordingStarted(this);
  }

  public Optional<CaptureService> getCaptureService() {
    return Optional.ofNullable(captureService);
  }

  @Override
  public void onRecordingPaused() {
    RecordingListenerDefaults.onRecordingPaused(this);
  }

  @Override
  public void onRecordingDurationUpdated(long duration) {
    // Every duration update requests a refresh, so the tile redraws as recording time advances.
    notifyTileChanged();
  }

  @Override
  public void onRecordingError(Throwable error) {
    RecordingListenerDefaults.onRecordingError(this, error);
  }

  public void detachService(CaptureService service) {
    service.stateListeners.remove(this);
    service.getRecorder().removeListener(this);
    captureService = null;
  }

  @Override
  public void onRecordingResumed() {
    RecordingListenerDefaults.onRecordingResumed(this);
  }

  @Override
  public void onStateChanged(CaptureService captureService, RecordingState captureState) {
    notifyTileChanged();
  }

  @Override
  public void onRecordingStopped(Uri outputUri) {
    RecordingListenerDefaults.onRecordingStopped(this, outputUri);
  }

  public void updateTileState(Tile tile) {
    // The passed tile is marked inactive and pushed to the system first. The follow-up refresh
    // then uses the stored tile field, not this argument, and does nothing unless a service is
    // attached too.
    setTileInactive(tile);
    notifyTileChanged();
  }

  public void refreshTile(Tile tile) {
    getCaptureService().ifPresent(new TileSetupConsumer(tile));
  }

  public final void setTileInactive(Tile tile) {
    tile.setState(Tile.STATE_INACTIVE);
    tile.updateTile();
  }

  public void attachService(CaptureService service) {
    if (service != null) {
      service.stateListeners.add(this);
      service.getRecorder().addListener(this);
      captureService = service;
      notifyTileChanged();
    } else {
      // A null service means disconnection: a previously attached service is detached through
      // TileServiceDisconnectConsumer, and with none attached nothing happens.
      Optional.ofNullable(captureService)
          .ifPresent(new TileServiceDisconnectConsumer(this));
    }
  }

  public final void notifyTileChanged() {
    Optional.ofNullable(tile)
        .ifPresent(new TileRefreshConsumer(this));
  }
}
