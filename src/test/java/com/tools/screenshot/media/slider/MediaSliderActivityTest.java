/*
 * Robolectric tests of MediaSliderActivity, MediaSliderContract and the media intent handlers. The
 * content resolver shadow supplies input streams for source uris and captures the bytes written to
 * the uri of the first media-store insert, so copying can be checked byte for byte. Uris with no
 * registered stream stand for unreadable media on the failure path. The last test runs the
 * ChainedIntentHandler chain on its own, without an activity.
 */
package com.tools.screenshot.media.slider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import app.broadcast.ChainedIntentHandler;
import app.broadcast.ParcelableIntentHandler;
import app.ui.media.MediaEditIntentHandler;
import app.ui.media.MediaSliderContract;

import com.tools.screenshot.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaSliderActivityTest {

    /** A shared image is copied into the store as SCAR_Copied_Image_<n>.jpg and shown. */
    @Test
    public void viewIntentCopiesAndShowsImage() {
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        Uri source = Uri.parse("content://other.app/images/7");
        // Robolectric's resolver gives the first insert into EXTERNAL_CONTENT_URI the id 1, so the
        // copy is written to this uri.
        Uri copy = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        resolver.registerInputStream(source, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        ByteArrayOutputStream copied = new ByteArrayOutputStream();
        resolver.registerOutputStream(copy, copied);

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(source, "image/jpeg");
        // setup runs create through resume, so the copy, the update and the fragment all exist by
        // the time the assertions run.
        MediaSliderActivity activity = Robolectric.buildActivity(MediaSliderActivity.class, view).setup().get();

        ContentValues inserted = resolver.getInsertStatements().get(0).getContentValues();
        // Matched by pattern because the numeric part varies.
        assertTrue(inserted.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("SCAR_Copied_Image_\\d+\\.jpg"));
        assertArrayEquals(new byte[]{1, 2, 3}, copied.toByteArray());
        // After the bytes are written, an update sets IS_PENDING to 0, making the copy visible.
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        // The fragment is placed directly in android.R.id.content.
        MediaSliderFragment fragment = (MediaSliderFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment.mediaView instanceof ImageView);
        // The selected item is the copy, not the source uri.
        assertEquals(copy, activity.mediaList.getSelectedItem().uri);
        assertFalse(activity.isFinishing());
    }

    /** The contract opens the slider with the uri and parses the slider's result. */
    @Test
    public void contractRoundTrip() {
        Uri uri = Uri.parse("content://other.app/picked/9");
        // An empty stream is enough to make the uri readable; the uris in
        // loadFailureToastsAndCloses have none registered.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[0]));
        MediaSliderContract contract = new MediaSliderContract(RuntimeEnvironment.getApplication());
        // mediaUri has to be set before createIntent is called.
        contract.mediaUri = uri;
        Intent intent = contract.createIntent();
        assertEquals(MediaSliderActivity.class.getName(), intent.getComponent().getClassName());

        MediaSliderActivity activity = Robolectric.buildActivity(MediaSliderActivity.class, intent).setup().get();
        // The activity has already set its result during setup, so it can be read without
        // finishing the activity.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(uri, ((MediaSliderResult) contract.parseResult(Activity.RESULT_OK, result)).mediaUri);
        // An intent without the result extra parses to null.
        assertNull(contract.parseResult(Activity.RESULT_OK, new Intent()));
    }

    /** Media that cannot be loaded toasts loading_media_failed_message and closes the slider. */
    @Test
    public void loadFailureToastsAndCloses() {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://gone/1"), "video/mp4");
        MediaSliderActivity activity = Robolectric.buildActivity(MediaSliderActivity.class, view).setup().get();
        assertEquals(activity.getString(R.string.loading_media_failed_message), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The same failure also closes the slider when it is opened through createIntent rather
        // than ACTION_VIEW.
        Intent unreadable = MediaSliderActivity.createIntent(activity, Uri.parse("content://gone/2"));
        assertTrue(Robolectric.buildActivity(MediaSliderActivity.class, unreadable).setup().get().isFinishing());
    }

    /** Another action or type, or no data: the next link answers. */
    @Test
    public void editFilterAndChain() {
        Uri uri = Uri.parse("content://other.app/images/7");
        // With next still unset, a type this handler does not take yields null.
        ChainedIntentHandler handler = new MediaEditIntentHandler(null);
        assertNull(handler.handle(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/plain")));
        // The next link answers with the parcelable extra "mediaSliderResult".
        handler.next = new ParcelableIntentHandler<MediaSliderResult>("mediaSliderResult");
        Intent send = new Intent(Intent.ACTION_SEND).setDataAndType(uri, "image/png").putExtra("mediaSliderResult", new MediaSliderResult(uri));
        // ACTION_SEND is not this handler's action, so the next link returns the extra's result.
        assertEquals(uri, ((MediaSliderResult) handler.handle(send)).mediaUri);
        // An ACTION_VIEW with a type but no data is passed on, and the next link finds no extra
        // either, so the result is null.
        assertNull(handler.handle(new Intent(Intent.ACTION_VIEW).setType("image/png")));
    }
}
