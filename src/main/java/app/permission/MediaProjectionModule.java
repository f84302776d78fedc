package app.permission;

import android.media.projection.MediaProjectionManager;

import app.projection.CaptureState;

import d.g.b.c.t.v;
import e.b.c_2;

public final class MediaProjectionModule
    implements c_2<MediaProjectionManager> {

  /**
   * Builds a new CaptureState on every call and never returns null.
   */
  public static CaptureState provideCaptureState() {
    CaptureState state = new CaptureState();
    v.A(state, "Cannot return null from a non-@Nullable @Provides method");
    return state;
  }
}
