/*
 * onCreate loads the list first, sets the result, then adds the fragment. The fragment reads the
 * public mediaList field when its view is created, so it always finds the field already set or
 * already null. The result is set before the user does anything, so a caller gets the selected uri
 * even if the slider is closed at once.
 */
package com.tools.screenshot.media.slider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tools.screenshot.ScreenshotApplication;

import app.media.MediaType;
import app.ui.media.MediaEditIntentHandler;
import app.ui.media.MediaList;
import app.ui.media.MediaListItem;
import app.ui.media.store.ImageStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import timber.log.Timber;

/**
 * The media slider. Shows the media given in the "mediaUri" extra, or a copy of the media that a
 * VIEW or EDIT intent shares with the app; media that cannot be read gives no list.
 */
public class MediaSliderActivity extends AppCompatActivity {

    public static final String EXTRA_MEDIA_URI = "mediaUri";
    public static final String EXTRA_RESULT = "mediaSliderResult";

    /** The media shown, or null when none could be loaded. */
    public MediaList mediaList;

    public static Intent createIntent(Context context, Uri uri) {
        return new Intent(context, MediaSliderActivity.class).putExtra(EXTRA_MEDIA_URI, uri);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ScreenshotApplication.intercept(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaList = loadMediaList(getIntent());
        if (mediaList != null) {
            // A result is set only when a list loaded; otherwise the activity keeps its default
            // result, RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, new MediaSliderResult(mediaList.getSelectedItem().uri)));
        }
        // On recreation the framework restores the existing fragment, so only a fresh start adds
        // one; mediaList is reloaded from the intent either way.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, inside onCreate.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MediaSliderFragment())
                    .commitNow();
        }
    }

    public MediaList loadMediaList(Intent intent) {
        Uri uri = intent.getParcelableExtra(EXTRA_MEDIA_URI);
        if (uri != null) {
            // Reading one byte proves the uri can really be opened. Any IO or runtime error, such
            // as a missing file or a SecurityException, makes the method return null.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                in.read();
            } catch (IOException | RuntimeException e) {
                Timber.w(e, "uri=%s", uri);
                return null;
            }
            String type = getContentResolver().getType(uri);
            // A null or non-video type falls back to IMAGE: video/mp4 gives VIDEO, while image/png
            // or null gives IMAGE.
            MediaType mediaType = type != null && type.startsWith("video/") ? MediaType.VIDEO : MediaType.IMAGE;
            // A mutable list holding one item, with index 0 selected.
            return new MediaList(new ArrayList<>(Collections.singletonList(new MediaListItem(uri, mediaType))), false, 0);
        }
        // Without the extra, the list comes from the edit-intent handler backed by an ImageStore,
        // and its result is cast to MediaList.
        return (MediaList) new MediaEditIntentHandler(new ImageStore(this)).handle(intent);
    }
}
