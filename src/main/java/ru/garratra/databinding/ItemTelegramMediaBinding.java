/*
 * Binds item_telegram_media, a FrameLayout root with an image view, a media3 PlayerView, a play
 * button and a fullscreen button. mediaItem is the root itself rather than a looked-up child.
 * inflate builds the tree and calls bind. bind resolves four child IDs in order and throws on the
 * first one that is missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ItemTelegramMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final ImageView mediaImageView;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout mediaItem;

  @NonNull
  public final ImageView videoPlayButton;

  /**
   * Typed as the media3 PlayerView, so the layout element under this ID must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PlayerView videoPlayerView;

  private ItemTelegramMediaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fullscreenButton, @NonNull ImageView mediaImageView,
      @NonNull FrameLayout mediaItem, @NonNull ImageView videoPlayButton,
      @NonNull PlayerView videoPlayerView) {
    this.rootView = rootView;
    this.fullscreenButton = fullscreenButton;
    this.mediaImageView = mediaImageView;
    this.mediaItem = mediaItem;
    this.videoPlayButton = videoPlayButton;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTelegramMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTelegramMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView after inflation keeps root as the item's FrameLayout; with
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_telegram_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTelegramMediaBinding bind(@NonNull View rootView) {
    // Holds the last requested ID, which the error path after the block reads.
    int id;
    missingId: {
      id = R.id.fullscreenButton;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.mediaImageView;
      ImageView mediaImageView = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageView == null) {
        break missingId;
      }

      // Taken from the root without a lookup or null check, since the child search would not match
      // rootView.
      FrameLayout mediaItem = (FrameLayout) rootView;

      id = R.id.videoPlayButton;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.videoPlayerView;
      PlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      return new ItemTelegramMediaBinding((FrameLayout) rootView, fullscreenButton, mediaImageView,
          mediaItem, videoPlayButton, videoPlayerView);
    }
    // For example, a missing videoPlayerView is reported only after the three earlier lookups have
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
