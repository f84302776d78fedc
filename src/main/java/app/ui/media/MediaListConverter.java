/*
 * Maps a MediaList's items to their uris, in item order, collecting them into a new ArrayList.
 */
package app.ui.media;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Converts a {@link MediaList} to the uris of its items.
 */
public final class MediaListConverter {

    private MediaListConverter() {
    }

    @SuppressWarnings("unchecked")
    public static List<Uri> convert(MediaList mediaList) {
        // Each item goes through MediaUriExtractor.INSTANCE; the cast gives the collected list the
        // Uri element type.
        return (List<Uri>) mediaList.items.stream()
                .map(MediaUriExtractor.INSTANCE)
                .collect(Collectors.toCollection(ArrayList::new));
    }
}
