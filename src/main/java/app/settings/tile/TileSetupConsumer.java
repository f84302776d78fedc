/*
 * Consumer that, given the attached CaptureService, posts a refresh of the captured tile via
 * postTileUpdate. refreshTile runs it only when a service is present.
 */
package app.settings.tile;

import android.service.quicksettings.Tile;

import com.tools.screenshot.service.CaptureService;

import java.util.function.Consumer;

public final class TileSetupConsumer implements Consumer {
    public final Tile tile;

    public TileSetupConsumer(Tile quickTile) {
        tile = quickTile;
    }

    @Override
    public final void accept(Object service) {
        QuickTileController.postTileUpdate(tile, (CaptureService) service);
    }
}
