/*
 * Keeps the result code and data intent from the screen-capture consent screen, so that a
 * MediaProjection can be created from them later, on demand.
 */
package com.abatra.library.android.commons.destination;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import java.util.Optional;

/**
 * The screen capture consent: the result code and data the consent screen returned.
 */
public class MediaProjectionResponse {

    public final int resultCode;
    public final Intent data;

    public MediaProjectionResponse(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Creates a projection from the kept consent; empty when the system gives none.
     */
    public Optional<MediaProjection> getMediaProjection(Context context) {
        // The manager is looked up from the given context on every call; nothing is cached here.
        MediaProjectionManager manager = context.getSystemService(MediaProjectionManager.class);
        // MediaProjectionManager returns null unless the consent result was RESULT_OK, for example
        // after RESULT_CANCELED, and that null becomes an empty Optional.
        return Optional.ofNullable(manager.getMediaProjection(resultCode, data));
    }
}
