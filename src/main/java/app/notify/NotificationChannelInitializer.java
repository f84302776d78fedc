package app.notify;

import a.a.a.a.m;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import app.startup.AppInitializer;

import b.i.j.l_2;

import com.tools.screenshot.R;

import java.util.Collections;
import java.util.List;

public class NotificationChannelInitializer
    implements AppInitializer {

  @Override
  public void initialize(Application context) {
    l_2 manager = new l_2(context);
    List<NotificationChannel> channels = buildChannels(context);
    // Channels exist only from Android O. On older releases the built list is discarded.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      manager.b.createNotificationChannels(channels);
    }
  }

  /**
   * Returns at most one channel, or an empty list when m.y0() is false.
   */
  public final List<NotificationChannel> buildChannels(
      Application context) {
    List<NotificationChannel> channels;
    if (m.y0()) {
      NotificationChannel channel = new NotificationChannel("scarNotificationChannelId",
          context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
      if (m.y0()) {
        // A null sound keeps notifications on this channel silent.
        channel.setSound(null, null);
      }
      channels = Collections.singletonList(channel);
    } else {
      channels = Collections.emptyList();
    }
    return channels;
  }
}
