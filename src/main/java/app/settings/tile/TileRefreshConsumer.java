/*
 * Consumer that passes a Tile to QuickTileController.refreshTile. notifyTileChanged uses it
 * through Optional.ifPresent, so only a non-null tile gets refreshed.
 */
package app.settings.tile;

import android.service.quicksettings.Tile;

import java.util.function.Consumer;

public final class TileRefreshConsumer implements Consumer {
    public final QuickTileController quickTile;

    public TileRefreshConsumer(QuickTileController controller) {
        quickTile = controller;
    }

    @Override
    public final void accept(Object tile) {
        quickTile.refreshTile((Tile) tile);
    }
}
