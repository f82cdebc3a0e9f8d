/*
 * Gives typed, ready-made references to the views of the congestion screen so callers never repeat
 * id lookups. Either inflate overload builds the tree from fragment_congestion and passes its root
 * to bind, which finds each required child by id and hands them all to the private constructor.
 * bind can also be used alone on a tree that already exists. Every field is final and set once,
 * and bind either returns a binding whose views are all non-null or throws naming the first absent
 * id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.custom.CongestionRatingView;

/**
 * Immutable holder: after construction nothing here changes, so one instance can be kept for as
 * long as its view tree lives.
 */
public final class FragmentCongestionBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the very same object as rootView, because bind casts the root itself instead of
   * searching for a child, so a change made through either field shows in both.
   */
  @NonNull
  public final ConstraintLayout congestionBackground;

  @NonNull
  public final ImageView congestionImage;

  @NonNull
  public final ProgressBar congestionProgressBar;

  @NonNull
  public final CongestionRatingView congestionRatingView;

  @NonNull
  public final TextView congestionTime;

  @NonNull
  public final TextView congestionTimeEmpty;

  @NonNull
  public final TextView datePickerButton;

  @NonNull
  public final LinearLayout diagramLayout;

  @NonNull
  public final ImageView diagramTopView;

  @NonNull
  public final ImageView diagramView;

  @NonNull
  public final TextView emptyCongestionText;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Private so that instances come only from bind, which checks every argument before calling it.
   */
  private FragmentCongestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout congestionBackground, @NonNull ImageView congestionImage,
      @NonNull ProgressBar congestionProgressBar, @NonNull CongestionRatingView congestionRatingView,
      @NonNull TextView congestionTime, @NonNull TextView congestionTimeEmpty,
      @NonNull TextView datePickerButton, @NonNull LinearLayout diagramLayout,
      @NonNull ImageView diagramTopView, @NonNull ImageView diagramView,
      @NonNull TextView emptyCongestionText, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.congestionBackground = congestionBackground;
    this.congestionImage = congestionImage;
    this.congestionProgressBar = congestionProgressBar;
    this.congestionRatingView = congestionRatingView;
    this.congestionTime = congestionTime;
    this.congestionTimeEmpty = congestionTimeEmpty;
    this.datePickerButton = datePickerButton;
    this.diagramLayout = diagramLayout;
    this.diagramTopView = diagramTopView;
    this.diagramView = diagramView;
    this.emptyCongestionText = emptyCongestionText;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent and without attaching it, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static FragmentCongestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCongestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns the layout's own root and
    // not parent. A non-null parent still supplies layout params, and attaching is done by hand
    // just below.
    View root = inflater.inflate(R.layout.fragment_congestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs the root to be a ConstraintLayout: otherwise the casts throw ClassCastException before
   * any child is searched.
   */
  @NonNull
  public static FragmentCongestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      ConstraintLayout congestionBackground = (ConstraintLayout) rootView;

      // The order of these lookups decides which id is reported when several are absent. For
      // example, with both congestionTime and shimmerLayout gone, the error names congestionTime,
      // because its check runs first.
      id = R.id.congestionImage;
      ImageView congestionImage = ViewBindings.findChildViewById(rootView, id);
      if (congestionImage == null) {
        break missingId;
      }

      id = R.id.congestionProgressBar;
      ProgressBar congestionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (congestionProgressBar == null) {
        break missingId;
      }

      id = R.id.congestionRatingView;
      CongestionRatingView congestionRatingView = ViewBindings.findChildViewById(rootView, id);
      if (congestionRatingView == null) {
        break missingId;
      }

      id = R.id.congestionTime;
      TextView congestionTime = ViewBindings.findChildViewById(rootView, id);
      if (congestionTime == null) {
        break missingId;
      }

      id = R.id.congestionTimeEmpty;
      TextView congestionTimeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (congestionTimeEmpty == null) {
        break missingId;
      }

      id = R.id.datePickerButton;
      TextView datePickerButton = ViewBindings.findChildViewById(rootView, id);
      if (datePickerButton == null) {
        break missingId;
      }

      id = R.id.diagramLayout;
      LinearLayout diagramLayout = ViewBindings.findChildViewById(rootView, id);
      if (diagramLayout == null) {
        break missingId;
      }

      id = R.id.diagramTopView;
      ImageView diagramTopView = ViewBindings.findChildViewById(rootView, id);
      if (diagramTopView == null) {
        break missingId;
      }

      id = R.id.diagramView;
      ImageView diagramView = ViewBindings.findChildViewById(rootView, id);
      if (diagramView == null) {
        break missingId;
      }

      id = R.id.emptyCongestionText;
      TextView emptyCongestionText = ViewBindings.findChildViewById(rootView, id);
      if (emptyCongestionText == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, so every argument here is non-null.
      return new FragmentCongestionBinding((ConstraintLayout) rootView, congestionBackground,
          congestionImage, congestionProgressBar, congestionRatingView, congestionTime,
          congestionTimeEmpty, datePickerButton, diagramLayout, diagramTopView, diagramView,
          emptyCongestionText, shimmerLayout);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, so the message
    // shows a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null so that the @NonNull contract of bind holds for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
