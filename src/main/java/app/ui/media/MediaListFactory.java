/*
 * Shared singleton Function that turns one MediaFile into a one-item MediaList, usable wherever a
 * Function is expected, such as Optional.map or streams.
 */
package app.ui.media;

import app.media.MediaFile;

import java.util.function.Function;

/**
 * Wraps a single file in a one-item {@link MediaList}.
 */
public final class MediaListFactory implements Function<MediaFile, MediaList> {

    public static final MediaListFactory INSTANCE = new MediaListFactory();

    private MediaListFactory() {
    }

    @Override
    public MediaList apply(MediaFile media) {
        return MediaEditIntentHandler.wrapItem(media);
    }
}
