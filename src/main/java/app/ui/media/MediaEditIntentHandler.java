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

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

import timber.log.Timber;

public class MediaEditIntentHandler
    extends ChainedIntentHandler {
  /**
   * Matches EDIT or VIEW intents that carry data and match the image/ or video/ MIME predicate.
   */
  public static final Predicate<Intent> editIntentFilter =
      new ActionPredicate(Intent.ACTION_EDIT).and(new MimeTypePredicate("video/")).and(DataPresentPredicate.INSTANCE).or(
          new ActionPredicate(Intent.ACTION_EDIT).and(new MimeTypePredicate("image/")).and(DataPresentPredicate.INSTANCE))
          .or(new ActionPredicate(Intent.ACTION_VIEW).and(new MimeTypePredicate("image/")).and(DataPresentPredicate.INSTANCE))
          .or(new ActionPredicate(Intent.ACTION_VIEW).and(new MimeTypePredicate("video/")).and(DataPresentPredicate.INSTANCE));
  public final ImageStore mediaSource;

  public MediaEditIntentHandler(ImageStore mediaSource) {
    super(editIntentFilter);
    this.mediaSource = mediaSource;
  }

  /**
   * Wraps a single file in a one-item MediaList.
   */
  public static MediaList wrapItem(MediaFile media) {
    MediaListItem[] listItems = {MediaListItem.of(media)};
    // Initial capacity for a one-element list, clamped to the int range.
    long capacity = 1 + 5L + 0;
    int size = capacity > 2147483647L ? Integer.MAX_VALUE
        : capacity < -2147483648L ? Integer.MIN_VALUE : (int) capacity;
    ArrayList<MediaListItem> list = new ArrayList<>(size);
    Collections.addAll(list, listItems);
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
      // A missing or non-image type falls back to video, so the copy gets an .mp4 name.
      if (intent.getType() != null && intent.getType().startsWith("image/")) {
        mediaType = MediaType.IMAGE;
        // The time-based suffix gives repeated copies distinct display names.
        name = "SCAR_Copied_Image_" + System.nanoTime() + ".jpg";
      } else {
        mediaType = MediaType.VIDEO;
        name = "SCAR_Copied_Video_" + System.nanoTime() + ".mp4";
      }
      Preconditions.checkArgument(true, "Must provide sourceUri");
      Preconditions.checkArgument(true, "Must provide sourceUri mediaType");
      Preconditions.checkArgument(name != null && !name.trim().isEmpty(), "Must provide displayName");
      MediaCopyRequest request = new MediaCopyRequest(uri, mediaType, name, null);
      MediaFile media;
      // A failed copy is logged and yields null instead of propagating the exception.
      try {
        ImageStore store = this.mediaSource;
        media = (MediaFile) new CopyMediaOperation(store.context, store.resolver, request).execute();
      } catch (MediaOperationException e) {
        Timber.w(e);
        media = null;
      }
      // The result is null when the intent has no data URI or the copy failed, so callers must
      // handle null.
      items = (MediaList) Optional.ofNullable(media)
          .map(MediaListFactory.INSTANCE)
          .orElse(null);
    }
    Object[] args = {intent.toUri(0), items};
    // Logs every parsed intent, including those that produced no items.
    Timber.d("intent=%s items=%s", args);
    return items;
  }
}
