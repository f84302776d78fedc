/*
 * Shared Function that maps a MediaListItem to its uri field, for use in Optional or stream map
 * chains.
 */
package app.ui.media;

import java.util.function.Function;

public final class MediaUriExtractor implements Function {
    public static final MediaUriExtractor INSTANCE;

    private MediaUriExtractor() {
    }

    static {
        INSTANCE = new MediaUriExtractor();
    }

    @Override
    public final Object apply(Object o) {
        return ((MediaListItem) o).uri;
    }
}
