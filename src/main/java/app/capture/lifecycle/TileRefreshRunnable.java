/*
 * A Runnable that holds a service and a tile, and when run has the service's current state redraw
 * that tile through HandlerLifecycle.updateTile.
 */
package app.capture.lifecycle;

import android.service.quicksettings.Tile;

import com.tools.screenshot.service.CaptureService;

public final class TileRefreshRunnable implements Runnable {
    public final CaptureService service;
    public final Tile tile;

    public TileRefreshRunnable(CaptureService captureService, Tile tile) {
        this.service = captureService;
        this.tile = tile;
    }

    @Override
    public final void run() {
        HandlerLifecycle.updateTile(this.service, this.tile);
    }
}
