/*
 * Launch contract for the media slider screen. Set mediaUri before launching, because createIntent
 * reads it at that moment and copies it into the mediaUri extra.
 */
package app.ui.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.broadcast.ParcelableIntentHandler;
import app.intent.IntentLauncher;

import com.tools.screenshot.media.slider.MediaSliderActivity;
import com.tools.screenshot.media.slider.MediaSliderResult;

public class MediaSliderContract extends IntentLauncher {

  public final Context context;
  public Uri mediaUri;

  public MediaSliderContract(Context context) {
    this.context = context;
  }

  @Override
  public Intent createIntent() {
    return new Intent(context, MediaSliderActivity.class)
        .putExtra("mediaUri", mediaUri);
  }

  @Override
  public Object parseResult(int resultCode, Intent intent) {
    // The result is read as the MediaSliderResult parcelable stored under mediaSliderResult;
    // resultCode is not consulted.
    return new ParcelableIntentHandler<MediaSliderResult>(
        "mediaSliderResult").handle(intent);
  }
}
