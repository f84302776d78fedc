/*
 * The two static helpers set the intent's data uri and a MIME type, and onCreate chooses the video
 * or the image path from that type alone. A video is handed the uri and starts playing at once. An
 * image is decoded in full from the content resolver into a bitmap. When reading an image fails,
 * the error is logged and the screen closes.
 */
package com.tools.screenshot.media.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.tools.screenshot.R;
import com.tools.screenshot.ScreenshotApplication;

import java.io.IOException;
import java.io.InputStream;

import logging.core.Logger;

/**
 * Shows the screenshot or the recording of its data uri: an image in an ImageView, a video
 * (type video/*) played in a VideoView.
 */
public class PreviewMediaActivity extends AppCompatActivity {

    public static void previewImage(Context context, Uri uri) {
        start(context, uri, "image/*");
    }

    public static void previewVideo(Context context, Uri uri) {
        start(context, uri, "video/*");
    }

    private static void start(Context context, Uri uri, String type) {
        Intent intent = new Intent(context, PreviewMediaActivity.class)
                .setDataAndType(uri, type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ScreenshotApplication.intercept(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_media);
        Uri uri = getIntent().getData();
        String type = getIntent().getType();
        // The intent must carry a type, and start always sets one. Only types beginning with
        // video/ take the video path; any other type is treated as an image.
        if (type.startsWith("video/")) {
            VideoView videoView = findViewById(R.id.preview_video);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(uri);
            videoView.start();
        } else {
            ImageView imageView = findViewById(R.id.preview_image);
            imageView.setVisibility(View.VISIBLE);
            // try-with-resources closes the stream after decoding; a failure from openInputStream
            // or from close lands in the catch.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                Logger.Log.exception(e);
                // Finishing ends the preview rather than leaving an empty image view on screen.
                finish();
            }
        }
    }
}
