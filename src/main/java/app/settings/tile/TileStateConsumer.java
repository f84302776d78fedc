/*
 * Consumer that hands a Tile to QuickTileController.updateTileState, which marks it inactive and
 * then requests a refresh of the controller's stored tile.
 */
package app.settings.tile;

import android.service.quicksettings.Tile;

import java.util.function.Consumer;

public final class TileStateConsumer implements Consumer {
    public final QuickTileController quickTile;

    public TileStateConsumer(QuickTileController controller) {
        quickTile = controller;
    }

    @Override
    public final void accept(Object tile) {
        quickTile.updateTileState((Tile) tile);
    }
}
