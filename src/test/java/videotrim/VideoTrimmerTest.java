/*
 * Runs VideoTrimmer against extractor tracks registered in memory, then compares the output file's
 * bytes with the samples expected inside the window. TimedExtractor adds sample times on top of
 * ShadowMediaExtractor and makes one source path fail to open.
 */
package videotrim;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import app.media.tools.core.videotrim.ResultDestination;
import app.media.tools.core.videotrim.SourceVideo;
import app.media.tools.core.videotrim.TrimRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** Trimming keeps the samples between startMs and endMs; audio only unless removeAudio. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoTrimmerTest.TimedExtractor.class)
public class VideoTrimmerTest {

    /** ShadowMediaExtractor plus sample times: sample n of a track is at n seconds. */
    @Implements(MediaExtractor.class)
    public static class TimedExtractor extends ShadowMediaExtractor {
        /**
         * Counts advance() calls per track, keyed by the track of the sample being left, so while
         * one track is read the count equals the current sample's index.
         */
        final Map<Integer, Integer> advances = new HashMap<>();

        @Implementation
        @Override
        protected boolean advance() {
            advances.merge(getSampleTrackIndex(), 1, Integer::sum);
            return super.advance();
        }

        @Implementation
        protected long getSampleTime() {
            // Sample n of a track is at n × 1,000,000 µs; before any advance it is 0.
            return advances.getOrDefault(getSampleTrackIndex(), 0) * 1_000_000L;
        }

        @Implementation
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
            // This path fails with a checked IOException, which the overridden method does not
            // declare.
            if (uri.getPath().equals("/gone")) {
                VideoTrimmerTest.<RuntimeException>raise(new IOException("unreadable"));
            }
            super.setDataSource(context, uri, headers);
        }
    }

    /**
     * E is inferred as RuntimeException at the call site, so the compiler accepts throwing any
     * Throwable undeclared; the cast is erased and never checked at run time.
     */
    static <E extends Throwable> void raise(Throwable t) throws E {
        throw (E) t;
    }

    static MediaFormat format(String mime) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 2);
        return format;
    }

    static byte[] trim(boolean removeAudio) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each removeAudio value gets its own URI, so the two trims in one test register tracks on
        // separate sources instead of adding to the first.
        Uri uri = Uri.parse("file:///clip" + removeAudio + ".mp4");
        // 2-byte samples: video 10..19 = 5 samples at 0..4 s, audio 50..59 likewise
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format("video/avc"),
                new byte[]{10, 11, 12, 13, 14, 15, 16, 17, 18, 19});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format("audio/mp4a-latm"),
                new byte[]{50, 51, 52, 53, 54, 55, 56, 57, 58, 59});
        File out = File.createTempFile("trim", ".mp4");
        // The 1000–3000 ms window keeps the samples at 1, 2 and 3 s, the end included.
        new VideoTrimmer(context).trim(new TrimRequest(new SourceVideo(uri), new ResultDestination(out), 1000, 3000, removeAudio));
        return Files.readAllBytes(out.toPath());
    }

    @Test
    public void writesWindowAndDropsAudioOnRequest() throws Exception {
        // Samples 1 to 3 are video bytes 12..17 and audio bytes 52..57, video written first;
        // removeAudio leaves only the video bytes.
        assertArrayEquals(new byte[]{12, 13, 14, 15, 16, 17, 52, 53, 54, 55, 56, 57}, trim(false));
        assertArrayEquals(new byte[]{12, 13, 14, 15, 16, 17}, trim(true));
        // An unreadable source ends in a RuntimeException whose message ends with the source URI.
        assertTrue(assertThrows(RuntimeException.class, () -> new VideoTrimmer(RuntimeEnvironment.getApplication())
                .trim(new TrimRequest(new SourceVideo(Uri.parse("file:///gone")), null, 0, 1, false))).getMessage().endsWith("uri=file:///gone"));
    }
}
