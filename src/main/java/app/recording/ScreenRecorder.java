/*
 * Records the device screen into an MPEG-4 video stored through the media store. startCapture
 * picks a video size from the configured camcorder profile and the orientation preference.
 * prepareRecorder then builds a MediaRecorder that writes to a file descriptor opened on a newly
 * inserted media entry. A virtual display from the media projection mirrors the screen into the
 * recorder's input surface before recording starts. The recorder, surface, display, descriptor and
 * output Uri are shared fields: releaseResources stops the recorder and finishes the entry,
 * onStopped releases and clears them all, and handleError tears everything down and deletes the
 * unfinished entry.
 */
package app.recording;

import com.abatra.library.android.screenrecorder.ScreenOrientationPreference;
import com.google.common.base.Stopwatch;

import app.ui.media.MediaFiles;
import app.media.MediaType;
import app.ui.media.store.ImageStore;
import app.ui.media.store.MediaInsertion;
import common.App;
import timber.log.Timber;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Surface;

import java.io.IOException;
import java.util.Optional;

public class ScreenRecorder extends AbstractRecorder {

    /**
     * Supplies the resolver used to insert the output entry, and deletes entries through forUri
     * after a failed attempt.
     */
    public final ImageStore store;
    public final MediaFiles mediaFiles;
    /**
     * Null until prepareRecorder runs and again after onStopped; optionalRecorder wraps it so that
     * pause, resume and stop do nothing while it is null.
     */
    public MediaRecorder recorder;
    /**
     * Taken from the prepared recorder in startCapture; the virtual display draws into it.
     */
    public Surface inputSurface;
    public VirtualDisplay virtualDisplay;
    /**
     * Set when prepareRecorder inserts the entry, replaced by the Uri that mediaFiles.finish
     * returns, and cleared by onStopped; getRecordingUri reports whichever value it holds at the
     * time.
     */
    public Uri outputUri;
    /**
     * Opened on outputUri and handed to the recorder as its output; closed and cleared by
     * releaseResources or by onStopped, whichever of them runs while it is still set.
     */
    public ParcelFileDescriptor descriptor;

    public ScreenRecorder(
            DurationNotifier notifier,
            ImageStore imageStore,
            MediaFiles mediaFiles
    ) {
        super(notifier);
        store = imageStore;
        this.mediaFiles = mediaFiles;
    }

    @Override
    public void onStopped() {
        // The display is released before the surface it draws into, and it is nulled so that a
        // second call skips it.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        // There is no null check here, so recordingConfig and its media projection must be set
        // whenever onStopped runs, including when handleError calls it.
        recordingConfig.mediaProjection.stop();
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        // A failed close is only logged; the field is cleared either way, so the descriptor is not
        // closed a second time.
        Optional.ofNullable(descriptor)
                .ifPresent(pfd -> {
                    try {
                        pfd.close();
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                    descriptor = null;
                });
        // Once this runs, getRecordingUri returns null.
        outputUri = null;
        // The recorder is only released here, not stopped; stopping is done in releaseResources.
        optionalRecorder().ifPresent(recorder -> {
            recorder.release();
            this.recorder = null;
        });
    }

    @Override
    public void beginRecording() {
        Timber.v("starting screen recording");
        // This method declares no checked exceptions, so startCapture's IOException is rethrown as
        // a RuntimeException that carries it as the cause.
        try {
            startCapture();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * MediaRecorder.pause and resume exist only from API 24; isPauseSupported reports that same API 24
     * limit.
     */
    @Override
    @SuppressLint("NewApi")
    public void doPause() {
        optionalRecorder().ifPresent(MediaRecorder::pause);
    }

    /**
     * Does nothing when no recorder has been prepared.
     */
    @Override
    @SuppressLint("NewApi")
    public void doResume() {
        optionalRecorder().ifPresent(MediaRecorder::resume);
    }

    @Override
    public void releaseResources() {
        // Stop runs before the descriptor is closed, so the recorder finishes writing through it
        // first.
        optionalRecorder().ifPresent(MediaRecorder::stop);
        Optional.ofNullable(descriptor)
                .ifPresent(pfd -> {
                    try {
                        pfd.close();
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                    descriptor = null;
                });
        // When an entry exists, the Uri that mediaFiles.finish returns for it replaces outputUri,
        // so getRecordingUri then reports the finished entry.
        Optional.ofNullable(outputUri)
                .ifPresent(uri -> outputUri = mediaFiles.finish(MediaType.VIDEO, uri));
    }

    @Override
    public void handleError(Throwable error) {
        // The Uri is read first because onStopped sets outputUri to null; if the failure came
        // before any entry was inserted, nothing is deleted.
        Uri uri = outputUri;
        onStopped();
        if (uri != null) {
            store.forUri(uri).delete();
        }
    }

    @Override
    public Uri getRecordingUri() {
        return outputUri;
    }

    @Override
    public boolean isPauseSupported() {
        return App.isSdkAtLeast(Build.VERSION_CODES.N);
    }

    public final Optional<MediaRecorder> optionalRecorder() {
        return Optional.ofNullable(recorder);
    }

    /**
     * Replaces any earlier recorder, configures a new one from config and the recording settings,
     * inserts the output entry and prepares the recorder. outputUri and descriptor are set before
     * prepare, so when prepare throws, the new entry already exists and the caller has to close
     * and delete it, as startCapture's retry does. Returns the same recorder it stores in the
     * field.
     */
    public final MediaRecorder prepareRecorder(EncoderConfig config) throws IOException {
        Optional.ofNullable(recorder)
                .ifPresent(recorder -> {
                    // An earlier recorder is reset and released before a new one is made, so at
                    // most one MediaRecorder is held at a time.
                    recorder.reset();
                    recorder.release();
                    this.recorder = null;
                });

        recorder = new MediaRecorder();
        boolean hasAudioPermission = App.hasPermission(recordingConfig.appContext, Manifest.permission.RECORD_AUDIO);
        boolean isAudioEnabled = recordingConfig.recordAudio;
        // Audio is recorded only when the app holds RECORD_AUDIO and the settings ask for audio;
        // if either is missing, the file has video alone.
        boolean recordAudio = hasAudioPermission && isAudioEnabled;
        if (recordAudio) {
            // MediaRecorder needs its sources set before setOutputFormat, and its encoders, size
            // and rates after it, so this order cannot change.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(config.videoEncoder);
        recorder.setVideoSize(config.videoSize.getWidth(), config.videoSize.getHeight());
        recorder.setVideoFrameRate(config.videoFrameRate);
        recorder.setVideoEncodingBitRate(config.videoBitRate);

        // The audio encoder settings are applied only when an audio source was set above; config
        // carries them either way.
        if (recordAudio) {
            recorder.setAudioEncoder(config.audioEncoder);
            recorder.setAudioChannels(config.audioChannels);
            recorder.setAudioEncodingBitRate(config.audioBitRate);
            recorder.setAudioSamplingRate(config.audioSampleRate);
        }

        Stopwatch stopwatch = Stopwatch.createStarted();
        // The .mp4 extension matches the MPEG_4 output format set above.
        String fileNameWithExtension = recordingConfig.fileName + ".mp4";
        // An empty insertion result becomes a RuntimeException naming the file, which reaches
        // callers unchecked.
        outputUri = new MediaInsertion(store.resolver, fileNameWithExtension)
                .execute()
                .orElseThrow(() -> new RuntimeException("Failed to insert media=" + fileNameWithExtension));
        descriptor = App.openFileDescriptor(recordingConfig.appContext, outputUri);
        // The stopwatch times both the insertion and the opening of the descriptor.
        Timber.d("Creating recoding file descriptor took %s", stopwatch);
        recorder.setOutputFile(descriptor.getFileDescriptor());
        // prepare can throw IOException; startCapture catches it to retry with a size fitted to
        // the maximum recordable size.
        recorder.prepare();
        return recorder;
    }

    /**
     * Works out the encoder settings and video size and prepares the recorder. If preparing fails
     * and a maximum recordable size is known, it retries once with a fitted size. It then mirrors
     * the screen into the recorder through a virtual display and starts recording. It throws the
     * IOException from preparing when no retry is possible or the retry also fails.
     */
    public final void startCapture() throws IOException {

        DisplayMetrics metrics = App.getDisplayMetrics(recordingConfig.appContext);
        Context appContext = recordingConfig.appContext;
        CamcorderProfile profile = recordingConfig.camcorderProfile;

        // landscape reflects the current configuration orientation; from it, the preference
        // decides whether to record in landscape and which size it prefers.
        boolean landscape = appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        ScreenOrientation preference = ScreenOrientationPreference.from(appContext);
        boolean shouldUseLandscape = preference.shouldUseLandscape(landscape);
        Size preferredSize = preference.getPreferredSize(landscape, metrics);

        EncoderConfig config = new EncoderConfig();

        // With a profile, the codecs, rates and audio settings come from it and only the size is
        // adapted; without one, the preferred size is used as it is, without alignSize.
        if (profile != null) {
            config.videoEncoder = profile.videoCodec;
            config.videoBitRate = profile.videoBitRate;
            config.videoFrameRate = profile.videoFrameRate;
            config.audioEncoder = profile.audioCodec;
            config.audioChannels = profile.audioChannels;
            config.audioBitRate = profile.audioBitRate;
            config.audioSampleRate = profile.audioSampleRate;

            Size profileVideoSize = new Size(profile.videoFrameWidth, profile.videoFrameHeight);
            // For portrait, the profile's width and height are swapped, so a 1920x1080 profile
            // starts from 1080x1920.
            int targetWidth = shouldUseLandscape ? profileVideoSize.getWidth() : profileVideoSize.getHeight();
            int targetHeight = shouldUseLandscape ? profileVideoSize.getHeight() : profileVideoSize.getWidth();
            // When the profile size is smaller than the preferred size,
            // scale one side to keep the preferred aspect ratio
            if (targetWidth < preferredSize.getWidth() || targetHeight < preferredSize.getHeight()) {
                // Landscape rescales the width and portrait rescales the height, using integer
                // division. For example, a landscape 1280x720 profile against a preferred
                // 2400x1080 gives 720*2400/1080 = 1600, so the size becomes 1600x720. A portrait
                // 1080x1920 against a preferred 1080x2400 gives 1080*2400/1080 = 2400, so the size
                // becomes 1080x2400.
                if (shouldUseLandscape) {
                    targetWidth = (targetHeight * preferredSize.getWidth()) / preferredSize.getHeight();
                } else {
                    targetHeight = (targetWidth * preferredSize.getHeight()) / preferredSize.getWidth();
                }
            }

            // Both sides go through App.alignSize before the size is used.
            Size newSize = new Size(
                    App.alignSize(targetWidth),
                    App.alignSize(targetHeight)
            );
            Timber.d("landscape=%b profileSize=(%s) preferredSize=(%s) newSize=(%s)",
                    shouldUseLandscape, profileVideoSize, preferredSize, newSize);
            config.videoSize = newSize;
        } else {
            config.videoSize = preferredSize;
        }

        Timber.d("config=%s", config);
        try {
            // A failing prepare has already inserted an entry and opened its descriptor; the
            // handler below either retries or rethrows.
            recorder = prepareRecorder(config);
        } catch (IOException e) {
            Timber.e(e, "Prepare failed for config=%s model=%s manufacturer=%s", config, Build.MODEL, Build.MANUFACTURER);

            boolean fallbackSizeApplied = false;
            // The retry happens only when a maximum recordable size is known; otherwise the
            // original IOException is rethrown.
            if (App.getMaxRecordableSize(appContext, MediaRecorder.class).isPresent()) {
                // Retry with a size adjusted to the maximum recordable size
                Size preferredResolution = config.videoSize;
                // preferredResolution and config.videoSize are the same object here, so this tests
                // whether the failed size is wider than it is tall.
                boolean landscapeResult = preferredResolution.getWidth() > config.videoSize.getHeight();

                int targetWidth = preferredResolution.getWidth();
                int targetHeight = preferredResolution.getHeight();

                com.google.common.base.Optional<Size> fallbackVideoResolution = App.getMaxRecordableSize(appContext, MediaRecorder.class);
                if (fallbackVideoResolution.isPresent()) {

                    // The maximum size is turned to match the failed size's orientation before the
                    // two are compared.
                    int maxWidth = landscapeResult ? fallbackVideoResolution.get().getWidth() : fallbackVideoResolution.get().getHeight();
                    int maxHeight = landscapeResult ? fallbackVideoResolution.get().getHeight() : fallbackVideoResolution.get().getWidth();

                    // A size that already fits keeps its sides and is only passed through
                    // alignSize again.
                    if (preferredResolution.getHeight() > maxHeight || preferredResolution.getWidth() > maxWidth) {

                        // Use the aspect ratio of the maximum recordable size
                        if (landscapeResult) {
                            targetHeight = Math.min(preferredResolution.getHeight(), maxHeight);
                            // Keeps the height, at most the max height, and takes the max size's
                            // aspect ratio. For example, 2400x1080 against a 1920x1080 max gives
                            // 1080*1920/1080 = 1920, so the size becomes 1920x1080.
                            targetWidth = (targetHeight * maxWidth) / maxHeight;
                        } else {
                            targetWidth = Math.min(preferredResolution.getWidth(), maxWidth);
                            // For example, a portrait 1080x2400 against a 1920x1080 max gives
                            // maxHeight 1920, so the size becomes 1080x1920; a portrait 1440x3200
                            // gives the same.
                            targetHeight = (targetWidth * maxHeight) / maxWidth;
                        }

                    }

                }
                Size newSize = new Size(
                        App.alignSize(targetWidth),
                        App.alignSize(targetHeight)
                );
                Timber.d("preferredSize=(%s) landscape=%b maxRecordableSizeInLandscape=%s result=(%s)",
                        preferredResolution, landscapeResult, fallbackVideoResolution, newSize);
                config.videoSize = newSize;
                fallbackSizeApplied = true;
            }

            if (fallbackSizeApplied) {
                // The retry inserts its own entry: the first attempt's is closed and deleted.
                descriptor.close();
                store.forUri(outputUri).delete();
                try {
                    recorder = prepareRecorder(config);
                } catch (IOException e2) {
                    Timber.e(e2, "Prepare failed again for media recorder adjusted config=%s model=%s manufacturer=%s", config, Build.MODEL, Build.MANUFACTURER);
                    // A second failure is logged and rethrown, with no further retry.
                    throw e2;
                }
            } else {
                throw e;
            }
        }

        // The surface is available only after prepare, because the video source is SURFACE.
        inputSurface = recorder.getSurface();
        // The display is sized to the encoder's video size and density, so its frames match the
        // recorder input. From Android 14 (target 34) a projection refuses createVirtualDisplay
        // until a callback is registered.
        recordingConfig.mediaProjection.registerCallback(new MediaProjection.Callback() {}, null);
        // With AUTO_MIRROR, the display shows the screen's content and writes it into the
        // recorder's surface, at the encoder's size.
        virtualDisplay = recordingConfig.mediaProjection.createVirtualDisplay(
                "SCAR_Recording_Screen",
                config.videoSize.getWidth(),
                config.videoSize.getHeight(),
                metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                inputSurface,
                null,
                null
        );
        // Recording starts only once the display is drawing into the recorder's surface.
        recorder.start();
    }
}
