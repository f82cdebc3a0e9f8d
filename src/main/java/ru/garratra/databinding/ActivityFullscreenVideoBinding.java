/*
 * Holds typed references to the fullscreen video layout: a media3 PlayerView plus close and
 * orientation-toggle image buttons on a FrameLayout root. The root also serves as
 * fullscreenContainer. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up the three children by id, casts the root for the container, and throws a
 * NullPointerException naming the first absent child.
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

public final class ActivityFullscreenVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * The same FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final PlayerView fullscreenPlayerView;

  @NonNull
  public final ImageView orientationToggleButton;

  private ActivityFullscreenVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull FrameLayout fullscreenContainer,
      @NonNull PlayerView fullscreenPlayerView, @NonNull ImageView orientationToggleButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fullscreenContainer = fullscreenContainer;
    this.fullscreenPlayerView = fullscreenPlayerView;
    this.orientationToggleButton = orientationToggleButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so this layout's own root is returned. A true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fullscreen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Taken from the root, not looked up, and id is left unchanged. If the root is not a
      // FrameLayout, a ClassCastException is thrown here before the player view is checked.
      FrameLayout fullscreenContainer = (FrameLayout) rootView;

      id = R.id.fullscreenPlayerView;
      PlayerView fullscreenPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerView == null) {
        break missingId;
      }

      // Checked last. If only this button is absent, the message names orientationToggleButton.
      id = R.id.orientationToggleButton;
      ImageView orientationToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (orientationToggleButton == null) {
        break missingId;
      }

      return new ActivityFullscreenVideoBinding((FrameLayout) rootView, closeButton,
          fullscreenContainer, fullscreenPlayerView, orientationToggleButton);
    }
    // The container step assigns no id, so the message always names one of the three looked-up
    // children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
