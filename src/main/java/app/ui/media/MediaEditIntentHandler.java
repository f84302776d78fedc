/*
 * Turns an incoming edit or view intent for an image or video into a one-item media list. The
 * static filter, handed to the chained handler base, accepts only ACTION_EDIT or ACTION_VIEW
 * intents with image/ or video/ MIME types that carry data. parse copies the content at the
 * intent's URI into the app's store under a fresh timestamped name. It then maps the resulting
 * MediaFile to a MediaList; a missing URI or a failed copy yields null.
 */
package app.ui.media;

import android.content.Intent;
import android.net.Uri;

import app.broadcast.ActionPredicate;
import app.broadcast.ChainedIntentHandler;
import app.broadcast.DataPresentPredicate;
import app.broadcast.MimeTypePredicate;
import app.error.MediaOperationException;
import app.media.MediaFile;
import app.media.MediaType;
import app.media.store.CopyMediaOperation;
import app.media.store.MediaCopyRequest;
import app.ui.media.store.ImageStore;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Predicate;

import timber.log.Timber;

public class MediaEditIntentHandler
    extends ChainedIntentHandler {
  public static final Predicate<Intent> editIntentFilter =
      new ActionPredicate(Intent.ACTION_EDIT).and(new MimeTypePredicate("video/")).and(DataPresentPredicate.INSTANCE).or(
          new ActionPredicate(Intent.ACTION_EDIT).and(new MimeTypePredicate("image/")).and(DataPresentPredicate.INSTANCE))
          .or(new ActionPredicate(Intent.ACTION_VIEW).and(new MimeTypePredicate("image/")).and(DataPresentPredicate.INSTANCE))
          .or(new ActionPredicate(Intent.ACTION_VIEW).and(new MimeTypePredicate("video/")).and(DataPresentPredicate.INSTANCE));
  public final ImageStore imageStore;

  public MediaEditIntentHandler(ImageStore imageStore) {
    super(editIntentFilter);
    this.imageStore = imageStore;
  }

  /**
   * Wraps a single file in a MediaList holding just that one item.
   */
  public static MediaList wrapItem(MediaFile media) {
    ArrayList<MediaListItem> list = Lists.newArrayList(MediaListItem.of(media));
    return new MediaList(list, true,
        0);
  }

  @Override
  public Object parse(Intent intent) {
    MediaList items = null;
    Uri uri = intent.getData();
    if (uri != null) {
      String name;
      MediaType mediaType;
      // Only a type starting with image/ is copied as an image; any other type, including null,
      // falls to the video branch and gets an .mp4 name.
      if (intent.getType() != null && intent.getType().startsWith("image/")) {
        mediaType = MediaType.IMAGE;
        // The nanosecond timestamp keeps successive copies from sharing a name, e.g.
        // SCAR_Copied_Image_123456789.jpg.
        name = "SCAR_Copied_Image_" + System.nanoTime() + ".jpg";
      } else {
        mediaType = MediaType.VIDEO;
        name = "SCAR_Copied_Video_" + System.nanoTime() + ".mp4";
      }
      MediaCopyRequest request = new MediaCopyRequest(uri, mediaType, name, null);
      MediaFile media;
      try {
        media = new CopyMediaOperation(imageStore.context, imageStore.resolver, request).execute();
      } catch (MediaOperationException e) {
        Timber.w(e);
        media = null;
      }
      items = Optional.ofNullable(media)
          .map(MediaListFactory.INSTANCE)
          .orElse(null);
    }
    Timber.d("intent=%s items=%s", intent.toUri(0), items);
    return items;
  }
}
