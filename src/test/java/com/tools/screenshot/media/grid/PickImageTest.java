/*
 * Drives the drawer's pick-image item in HomeActivity four times with canned results. Each round
 * taps the item, checks that an ACTION_PICK intent was started for a result, drops one plain
 * started-activity record and feeds the result back. The slider intents, the media insert and the
 * navigation destinations are then checked. Finally parseResult is called directly with image data
 * the bitmap decoder rejects.
 */
package com.tools.screenshot.media.grid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.fragment.NavHostFragment;

import app.intent.PickImageIntent;

import com.tools.screenshot.R;
import com.tools.screenshot.home.HomeActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowResolveInfo;

/** The drawer's pick item: the image is saved as Picked_image_<n>.jpg, the slider opens, then home. */
@RunWith(RobolectricTestRunner.class)
public class PickImageTest {

    @Test
    public void pickFromDrawer() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        Intent picked = new Intent().setData(Uri.parse("content://gallery/images/5"));
        // One byte is accepted as an image only while ShadowBitmapFactory allows invalid image
        // data, which the end of the test switches off.
        resolver.registerInputStream(picked.getData(), new ByteArrayInputStream(new byte[]{1}));
        Intent file = new Intent().setData(Uri.parse("file:///sdcard/a.jpg"));
        // Registers a gallery activity for the pick intent so the drawer item has something to
        // start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new PickImageIntent(activity, null).createIntent(),
                ShadowResolveInfo.newResolveInfo("Gallery", "gallery", "gallery.Pick"));
        List<Integer> homes = new ArrayList<>();
        ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController()
                .addOnDestinationChangedListener((c, d, a) -> homes.add(d.getId()));
        activity.findViewById(R.id.drawer_button).performClick();
        ShadowLooper.idleMainLooper();
        BottomNavigationDrawerFragment drawer = (BottomNavigationDrawerFragment) activity.getSupportFragmentManager().findFragmentByTag("drawer");

        // cancelled, empty, uri without authority, image
        int resultCode = 0;
        // The first result is paired with code 0, i.e. cancelled, and every later one with -1,
        // RESULT_OK, so the same content uri counts once as cancelled and once as a picked image.
        for (Intent result : new Intent[]{picked, null, file, picked}) {
            drawer.binding.navigationView.getMenu().performIdentifierAction(R.id.drawer_pick_image, 0);
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Drops the most recent plain started-activity record, so afterwards the queue holds
            // only what the results started.
            shadow.getNextStartedActivity();
            shadow.receiveResult(pick, resultCode, result);
            resultCode = -1;
        }
        // Robolectric hands back started intents most recent first, so the copy from the last
        // round comes before the file round; the copy's uri is the first media-store insert,
        // ending in /1.
        assertEquals("content://media/external/images/media/1", shadow.getNextStartedActivity().getExtras().get("mediaUri").toString());
        // A file uri without an authority reaches the slider as it is, without being copied.
        assertEquals(file.getData(), shadow.getNextStartedActivity().getExtras().get("mediaUri"));
        // The only insert is the copy, and its name is checked by pattern because the number
        // varies.
        assertTrue(resolver.getInsertStatements().get(0).getContentValues().getAsString("_display_name").matches("Picked_image_\\d+\\.jpg"));
        assertEquals(List.of(R.id.home, R.id.home, R.id.home), homes);

        ShadowBitmapFactory.setAllowInvalidImageData(false);
        resolver.registerInputStream(picked.getData(), new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // With invalid data now refused, three arbitrary bytes fail to decode and parseResult
        // throws instead of returning.
        assertThrows(IllegalArgumentException.class, () -> new PickImageIntent(activity, null).parseResult(-1, picked));
    }
}
