/*
 * Mutable holder of MediaRecorder encoder settings with working defaults; toString prints every
 * field.
 */
package app.recording;

import android.media.MediaRecorder;
import android.util.Size;

/**
 * Encoder settings for MediaRecorder. The defaults are valid on their own (H.264 video, AAC audio);
 * a CamcorderProfile overwrites them.
 */
public class EncoderConfig {

    public int videoEncoder = MediaRecorder.VideoEncoder.H264;
    /**
     * 8,000,000 bits per second is about 1 MB of video per second.
     */
    public int videoBitRate = 8_000_000;
    public int videoFrameRate = 30;
    /**
     * Has no default and stays null until set.
     */
    public Size videoSize;
    public int audioEncoder = MediaRecorder.AudioEncoder.AAC;
    public int audioChannels = 1;
    /**
     * With one channel, 128,000 bits per second is about 16 KB of audio per second.
     */
    public int audioBitRate = 128_000;
    public int audioSampleRate = 44_100;

    @Override
    public String toString() {
        return "EncoderConfig{videoEncoder=" + videoEncoder
                + ", videoSize=" + videoSize
                + ", videoBitRate=" + videoBitRate
                + ", videoFrameRate=" + videoFrameRate
                + ", audioEncoder=" + audioEncoder
                + ", audioChannels=" + audioChannels
                + ", audioBitRate=" + audioBitRate
                + ", audioSampleRate=" + audioSampleRate + "}";
    }
}
