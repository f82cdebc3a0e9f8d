/*
 * Wraps the root of the view_congestion_rating layout and its five required children in final
 * typed references. inflate builds the tree and hands it to bind, which looks up each child under
 * the root and fails on the first one absent. The result never changes after construction.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewCongestionRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView dislikeButton;

  @NonNull
  public final TextView likeButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView okayView;

  private ViewCongestionRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView dislikeButton,
      @NonNull TextView likeButton, @NonNull TextView messageView, @NonNull TextView okayView) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.dislikeButton = dislikeButton;
    this.likeButton = likeButton;
    this.messageView = messageView;
    this.okayView = okayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCongestionRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCongestionRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. It is attached below only on request,
    // and requesting that with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_congestion_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCongestionRatingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order buttonsLayout, dislikeButton, likeButton, messageView, okayView,
    // and id is updated before each one, so on a break it names the first one missing.
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.dislikeButton;
      TextView dislikeButton = ViewBindings.findChildViewById(rootView, id);
      if (dislikeButton == null) {
        break missingId;
      }

      id = R.id.likeButton;
      TextView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.okayView;
      TextView okayView = ViewBindings.findChildViewById(rootView, id);
      if (okayView == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups pass, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ViewCongestionRatingBinding((ConstraintLayout) rootView, buttonsLayout,
          dislikeButton, likeButton, messageView, okayView);
    }
    // getResourceName gives the readable id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
