/*
 * A Dagger factory whose get looks up the MediaProjectionManager system service from the stored
 * Context on each call. provideCaptureState builds a new CaptureState per call.
 */
package app.permission;

import android.content.Context;
import android.media.projection.MediaProjectionManager;

import app.projection.CaptureState;

import java.util.Objects;
import dagger.internal.Factory;

public final class MediaProjectionModule
    implements Factory<MediaProjectionManager> {

  public final Context context;

  public MediaProjectionModule(Context context) {
    this.context = context;
  }

  public static CaptureState provideCaptureState() {
    CaptureState state = new CaptureState();
    // Mirrors Dagger's non-null check on @Provides results; a freshly constructed object is never
    // null, so this cannot throw.
    Objects.requireNonNull(state, "Cannot return null from a non-@Nullable @Provides method");
    return state;
  }

  @Override
  public MediaProjectionManager get() {
    return context.getSystemService(MediaProjectionManager.class);
  }
}
