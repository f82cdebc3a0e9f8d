/*
 * Binds the full-screen video layout, a FrameLayout root containing a FrameLayout touch overlay
 * and a VideoView. inflate inflates R.layout.view_full_twit_video, optionally adds it to a parent,
 * then passes it to bind. bind finds both children before constructing the binding, and a root
 * lacking either child fails instead of producing an instance.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewFullTwitVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout touchToPlayView;

  @NonNull
  public final VideoView videoView;

  private ViewFullTwitVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout touchToPlayView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.touchToPlayView = touchToPlayView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFullTwitVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFullTwitVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the call returns it rather than the parent; a null parent
    // combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_full_twit_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFullTwitVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by the exception below.
    int id;
    missingId: {
      id = R.id.touchToPlayView;
      // If touchToPlayView is missing, videoView is never looked up and the message names
      // touchToPlayView.
      FrameLayout touchToPlayView = ViewBindings.findChildViewById(rootView, id);
      if (touchToPlayView == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new ViewFullTwitVideoBinding((FrameLayout) rootView, touchToPlayView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
