/*
 * Immutable bundle of trim inputs, passed to Trimmer.trim. The constructor stores startMs, endMs
 * and removeAudio exactly as given, with no checks on the times.
 */
package app.media.tools.core.videotrim;

/**
 * Which part of which video to write where: samples from startMs to endMs, without the audio
 * when removeAudio is set.
 */
public class TrimRequest {

    public final SourceVideo sourceVideo;
    public final ResultDestination resultDestination;
    public final long startMs;
    public final long endMs;
    public final boolean removeAudio;

    public TrimRequest(SourceVideo sourceVideo, ResultDestination resultDestination, long startMs, long endMs, boolean removeAudio) {
        this.sourceVideo = sourceVideo;
        this.resultDestination = resultDestination;
        this.startMs = startMs;
        this.endMs = endMs;
        this.removeAudio = removeAudio;
    }
}
