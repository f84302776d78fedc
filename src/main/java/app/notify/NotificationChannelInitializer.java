/*
 * Registers the app's notification channel at startup. initialize asks buildChannels for the list
 * and passes it to the system NotificationManager, but only on Android O or later, where channels
 * exist. buildChannels makes one channel with default importance, titled with the app name, or an
 * empty list on older versions.
 */
package app.notify;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import app.startup.AppInitializer;

import com.tools.screenshot.R;

import java.util.Collections;
import java.util.List;

public class NotificationChannelInitializer
    implements AppInitializer {

  @Override
  public void initialize(Application context) {
    NotificationManager manager = context.getSystemService(NotificationManager.class);
    List<NotificationChannel> channels = buildChannels(context);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      manager.createNotificationChannels(channels);
    }
  }

  /**
   * Returns at most one channel, or an empty list before Android O.
   */
  public final List<NotificationChannel> buildChannels(
      Application context) {
    List<NotificationChannel> channels;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel("scarNotificationChannelId",
          context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Null sound and audio attributes make notifications posted to this channel play no sound.
        channel.setSound(null, null);
      }
      channels = Collections.singletonList(channel);
    } else {
      channels = Collections.emptyList();
    }
    return channels;
  }
}
