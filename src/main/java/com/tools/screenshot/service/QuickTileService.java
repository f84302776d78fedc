/*
 * Keeps the Quick Settings tile in step with the capture service. While the tile is listening, the
 * shared QuickTileController holds both the tile and the running service. A click goes to that
 * service's state, or starts a new service when there is none.
 */
package com.tools.screenshot.service;

import android.service.quicksettings.TileService;

import java.util.Optional;

import app.settings.tile.QuickTileController;
import app.settings.tile.TileStateConsumer;

/**
 * The Quick Settings tile. While it listens, {@link QuickTileController} renders the running
 * capture service's state on it; a tap is the state's onTileClick, or, with no capture service running,
 * starts one with the record intent.
 */
public class QuickTileService extends TileService {

    @Override
    public void onStartListening() {
        super.onStartListening();
        QuickTileController controller = QuickTileController.INSTANCE;
        controller.tile = getQsTile();
        // The holder may be empty; the controller then has no service, and a click starts one.
        controller.attachService(CaptureService.instanceHolder.get());
        Optional.ofNullable(getQsTile()).ifPresent(new TileStateConsumer(controller));
    }

    @Override
    public void onClick() {
        super.onClick();
        Optional<CaptureService> service = QuickTileController.INSTANCE.getCaptureService();
        if (service.isPresent()) {
            service.get().state.onTileClick();
        } else {
            startService(CaptureService.createRecordIntent(this));
        }
    }

    @Override
    public void onStopListening() {
        QuickTileController.INSTANCE.attachService(null);
        // Cleared before super, so the controller stops holding a tile that is no longer
        // listening.
        QuickTileController.INSTANCE.tile = null;
        super.onStopListening();
    }
}
