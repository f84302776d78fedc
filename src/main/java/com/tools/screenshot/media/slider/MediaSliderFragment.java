/*
 * Builds its view in code: an empty FrameLayout that, once created, receives one full-size child
 * for the selected item. It reads the list straight from MediaSliderActivity, so it must be hosted
 * by that activity, after that activity's onCreate has loaded the list.
 */
package com.tools.screenshot.media.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.media.MediaType;
import app.ui.media.MediaList;
import app.ui.media.MediaListItem;
import app.ui.media.MediaLoadErrorHandler;

/**
 * Shows the slider activity's selected media: an image, or a video that starts playing. Without
 * media it reports a load failure and closes.
 */
public class MediaSliderFragment extends Fragment {

    /** The view showing the media, or null when there is none. */
    public View mediaView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast throws ClassCastException in any other host activity.
        MediaList mediaList = ((MediaSliderActivity) requireActivity()).mediaList;
        if (mediaList == null) {
            // The error handler receives this fragment, and mediaView stays null.
            MediaLoadErrorHandler.INSTANCE.execute(this);
            return;
        }
        MediaListItem item = mediaList.getSelectedItem();
        if (item.mediaType == MediaType.VIDEO) {
            VideoView videoView = new VideoView(requireContext());
            videoView.setVideoURI(item.uri);
            // Playback starts as soon as the URI is set; no media controller is attached.
            videoView.start();
            mediaView = videoView;
        } else {
            ImageView imageView = new ImageView(requireContext());
            // setImageURI loads the image on the calling thread, which here is the main thread.
            imageView.setImageURI(item.uri);
            mediaView = imageView;
        }
        ((ViewGroup) view).addView(mediaView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Closes the slider. */
    public void close() {
        // Finishing the activity also removes this fragment.
        requireActivity().finish();
    }
}
