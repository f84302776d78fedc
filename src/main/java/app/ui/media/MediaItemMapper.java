/*
 * Shared Function that converts a MediaList through MediaListConverter.convert; other input types
 * fail the cast.
 */
package app.ui.media;

import java.util.function.Function;

public final class MediaItemMapper implements Function {
    public static final MediaItemMapper INSTANCE;

    private MediaItemMapper() {
    }

    static {
        INSTANCE = new MediaItemMapper();
    }

    @Override
    public final Object apply(Object o) {
        return MediaListConverter.convert((MediaList) o);
    }
}
