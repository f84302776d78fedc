/*
 * Copies a time range of a video's tracks into a new MPEG-4 file without re-encoding:
 * MediaExtractor reads the compressed samples and MediaMuxer writes them. The caller passes in an
 * extractor whose data source is already set. From then on this code owns the extractor and always
 * releases it.
 */
package shared.util.android.common;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import app.media.tools.core.videotrim.ResultDestination;
import app.media.tools.core.videotrim.SourceVideo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Video helpers.
 */
public final class VideoRemuxer {

    /** Buffer size for tracks whose format gives no maximum sample size. */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;

    private VideoRemuxer() {
    }

    /**
     * Remuxes the samples of the extractor's (already data-sourced) tracks whose times lie in
     * [startMs, endMs] into an MPEG-4 file at the destination: the video tracks when useVideo,
     * the audio tracks when useAudio. Tracks are copied one after the other, each from its first
     * sync sample at or after startMs. The extractor is released.
     */
    public static void withDataSourcedExtractor(Context context, SourceVideo sourceVideo, ResultDestination resultDestination,
                                                MediaExtractor extractor, long startMs, long endMs,
                                                boolean useAudio, boolean useVideo) throws IOException {
        // Converts milliseconds to the microseconds MediaExtractor uses; for example, startMs 1500
        // becomes 1,500,000.
        long startUs = startMs * 1000;
        long endUs = endMs * 1000;
        MediaMuxer muxer;
        try {
            muxer = new MediaMuxer(resultDestination.file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            extractor.release();
            throw e;
        }
        try {
            // Maps each extractor track index to its muxer track index; the linked map keeps
            // extractor order, so tracks are copied lowest index first.
            Map<Integer, Integer> muxerTracks = new LinkedHashMap<>();
            int bufferSize = 0;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if ((useVideo && mime.startsWith("video/")) || (useAudio && mime.startsWith("audio/"))) {
                    // Every track must be added before muxer.start. The extractor's format is
                    // passed as it is, so the samples keep their encoding.
                    muxerTracks.put(i, muxer.addTrack(format));
                    // One buffer serves all tracks, so it is sized to the largest declared sample
                    // size; for example, a video limit of 200000 bytes plus an audio track with no
                    // limit gives 1048576.
                    bufferSize = Math.max(bufferSize, format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                            ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : DEFAULT_BUFFER_SIZE);
                }
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            muxer.start();
            for (Map.Entry<Integer, Integer> track : muxerTracks.entrySet()) {
                extractor.selectTrack(track.getKey());
                // Seeks to the first sync sample at or after startUs, so copying begins on a frame
                // that decodes on its own; anything between startMs and that frame is dropped.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_NEXT_SYNC);
                while (true) {
                    buffer.clear();
                    int size = extractor.readSampleData(buffer, 0);
                    long timeUs = extractor.getSampleTime();
                    // A negative size means the track has no more samples, and a time past endUs
                    // ends the range; either case ends only this track.
                    if (size < 0 || timeUs > endUs) {
                        break;
                    }
                    // Samples earlier than startUs are read but not written.
                    if (timeUs >= startUs) {
                        // Rewinding sets the position to 0, so the muxer reads the sample from the
                        // offset that info declares.
                        buffer.rewind();
                        info.set(0, size, timeUs, extractor.getSampleFlags());
                        muxer.writeSampleData(track.getValue(), buffer, info);
                    }
                    extractor.advance();
                }
                // Unselecting leaves only the next track selected, so each loop reads a single
                // track.
                extractor.unselectTrack(track.getKey());
            }
            muxer.stop();
        } finally {
            // Both are released on success and on failure alike; muxer.stop is skipped when an
            // earlier step throws.
            muxer.release();
            extractor.release();
        }
    }
}
