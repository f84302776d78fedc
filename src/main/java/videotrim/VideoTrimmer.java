/*
 * Trims a source video by opening it with a MediaExtractor and handing the prepared extractor to
 * VideoRemuxer, together with the result destination, the startMs to endMs range and the track
 * choices. Audio is kept unless the request removes it, and video is always included. Checked
 * IOExceptions from either step are rethrown as RuntimeExceptions whose messages carry the inputs.
 */
package videotrim;

import shared.util.android.common.VideoRemuxer;

import android.content.Context;
import android.media.MediaExtractor;

import app.media.tools.core.videotrim.TrimRequest;
import app.media.tools.core.videotrim.SourceVideo;
import app.media.tools.core.videotrim.ResultDestination;
import app.media.tools.core.videotrim.Trimmer;

import java.io.IOException;
import java.util.Locale;

public class VideoTrimmer implements Trimmer {

    public final Context context;

    public VideoTrimmer(Context context) {
        this.context = context;
    }

    @Override
    public void trim(TrimRequest request) {

        SourceVideo sourceVideo = request.sourceVideo;
        ResultDestination resultDestination = request.resultDestination;
        long startMs = request.startMs;
        long endMs = request.endMs;
        boolean useAudio = !request.removeAudio;
        boolean useVideo = true; // always true

        MediaExtractor mediaExtractor = new MediaExtractor();

        try {
            mediaExtractor.setDataSource(context, sourceVideo.uri, null);
        } catch (IOException e) {
            // The extractor is released here because on this path it never reaches VideoRemuxer.
            mediaExtractor.release();
            throw new RuntimeException(String.format("mediaExtractor.setDataSource failed for uri=%s", sourceVideo.uri), e);
        }

        try {
            VideoRemuxer.withDataSourcedExtractor(context, sourceVideo, resultDestination, mediaExtractor, startMs, endMs, useAudio, useVideo);
        } catch (IOException e) {
            // Locale.ENGLISH keeps the numbers in this message in ASCII digits, whatever the
            // device locale.
            throw new RuntimeException(String.format(Locale.ENGLISH, "withDataSourcedExtractor failed for sourceVideo=%s resultDestination=%s startMs=%d endMs=%d useAudio=%b useVideo=%b", sourceVideo, resultDestination, startMs, endMs, useAudio, useVideo), e);
        }
    }
}
