/*
 * Deferred action run on a MediaSliderFragment when media fails to load: it shows the failure
 * message in a long toast, then closes the fragment.
 */
package app.ui.media;

import android.content.Context;
import android.widget.Toast;

import app.callback.PendingAction;

import com.tools.screenshot.R;
import com.tools.screenshot.media.slider.MediaSliderFragment;

public class MediaLoadErrorHandler implements PendingAction {
    public static MediaLoadErrorHandler INSTANCE = new MediaLoadErrorHandler();
    @Override
    public void execute(Object target) {
        MediaSliderFragment mediaSliderFragment = (MediaSliderFragment) target;
        Context context = mediaSliderFragment.requireContext();
        String msg = context.getString(R.string.loading_media_failed_message);
        // The toast uses the application context rather than the fragment's, since the fragment is
        // closed immediately after.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        mediaSliderFragment.close();
    }
}
