/*
 * Single-method interface; each call handles one TrimRequest.
 */
package app.media.tools.core.videotrim;

/**
 * Cuts a part out of a video.
 */
public interface Trimmer {

    void trim(TrimRequest request);
}
