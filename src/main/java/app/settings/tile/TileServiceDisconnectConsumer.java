/*
 * Consumer that detaches a CaptureService from the controller. attachService applies it to the
 * current service when called with null, removing both listeners.
 */
package app.settings.tile;

import com.tools.screenshot.service.CaptureService;

import java.util.function.Consumer;

public final class TileServiceDisconnectConsumer implements Consumer {
    public final QuickTileController quickTile;

    public TileServiceDisconnectConsumer(QuickTileController controller) {
        quickTile = controller;
    }

    @Override
    public final void accept(Object service) {
        quickTile.detachService((CaptureService) service);
    }
}
