/*
 * Gives typed access to the views of the video_player_activity layout under a FrameLayout root: a
 * VideoView, two ImageView fields named closeBtn and topOverlay, and a plain View named
 * clickableArea. inflate builds the tree, and bind checks all four ids in declaration order,
 * throwing on the first one missing, so a built binding holds them all.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class VideoPlayerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget with this id passes the lookup. Code that needs a narrower
   * type has to cast it.
   */
  @NonNull
  public final View clickableArea;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView topOverlay;

  @NonNull
  public final VideoView videoView;

  private VideoPlayerActivityBinding(@NonNull FrameLayout rootView, @NonNull View clickableArea,
      @NonNull ImageView closeBtn, @NonNull ImageView topOverlay, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.closeBtn = closeBtn;
    this.topOverlay = topOverlay;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params without the root being attached. A null parent is fine
    // unless attachToParent is true, in which case addView below fails.
    View root = inflater.inflate(R.layout.video_player_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.clickableArea;
      View clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.topOverlay;
      ImageView topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new VideoPlayerActivityBinding((FrameLayout) rootView, clickableArea, closeBtn,
          topOverlay, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
