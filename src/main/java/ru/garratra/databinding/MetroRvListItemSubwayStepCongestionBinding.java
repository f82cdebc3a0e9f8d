/*
 * Holds typed references to the views of R.layout.metro_rv_list_item_subway_step_congestion,
 * including the custom ArrowAnimatedView and CongestionRatingView, in public final fields. The
 * inflate overloads inflate that layout and hand the root to bind, which looks up ten child views
 * by id and throws with the name of the first one it cannot find. congestionContainer is the one
 * field not looked up: bind fills it with the root itself, so it and getRoot return the same
 * ConstraintLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.CongestionRatingView;
import ru.garratra.custom.view.ArrowAnimatedView;

public final class MetroRvListItemSubwayStepCongestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArrowAnimatedView arrowAnimatedCongestion;

  /**
   * Holds the root, not a child, so changes made through it and through getRoot act on one view.
   */
  @NonNull
  public final ConstraintLayout congestionContainer;

  /**
   * Unlike congestionContainer, this is found by id below the root.
   */
  @NonNull
  public final ConstraintLayout congestionLayout;

  @NonNull
  public final TextView congestionPoint;

  /**
   * bind requires the view under R.id.congestionRatingView to be a CongestionRatingView or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CongestionRatingView congestionRatingView;

  @NonNull
  public final TextView congestionTitle;

  @NonNull
  public final LinearLayout diagramFullView;

  @NonNull
  public final ImageView diagramTopView;

  @NonNull
  public final ImageView diagramView;

  @NonNull
  public final ImageView lineViewEnd;

  @NonNull
  public final ImageView lineViewHead;

  private MetroRvListItemSubwayStepCongestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArrowAnimatedView arrowAnimatedCongestion,
      @NonNull ConstraintLayout congestionContainer,
      @NonNull ConstraintLayout congestionLayout, @NonNull TextView congestionPoint,
      @NonNull CongestionRatingView congestionRatingView, @NonNull TextView congestionTitle,
      @NonNull LinearLayout diagramFullView, @NonNull ImageView diagramTopView,
      @NonNull ImageView diagramView, @NonNull ImageView lineViewEnd,
      @NonNull ImageView lineViewHead) {
    this.rootView = rootView;
    this.arrowAnimatedCongestion = arrowAnimatedCongestion;
    this.congestionContainer = congestionContainer;
    this.congestionLayout = congestionLayout;
    this.congestionPoint = congestionPoint;
    this.congestionRatingView = congestionRatingView;
    this.congestionTitle = congestionTitle;
    this.diagramFullView = diagramFullView;
    this.diagramTopView = diagramTopView;
    this.diagramView = diagramView;
    this.lineViewEnd = lineViewEnd;
    this.lineViewHead = lineViewHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRvListItemSubwayStepCongestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRvListItemSubwayStepCongestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked for, is done by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.metro_rv_list_item_subway_step_congestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view throws from bind after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static MetroRvListItemSubwayStepCongestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are saved before each lookup so that a break carries the missing one out; if
    // arrowAnimatedCongestion is absent, the block ends at once with that id.
    missingId: {
      id = R.id.arrowAnimatedCongestion;
      ArrowAnimatedView arrowAnimatedCongestion = ViewBindings.findChildViewById(rootView, id);
      if (arrowAnimatedCongestion == null) {
        break missingId;
      }

      // This cast runs after the first lookup and before the rest, so a root that is not a
      // ConstraintLayout throws ClassCastException here without the remaining nine ids being
      // checked.
      ConstraintLayout congestionContainer = (ConstraintLayout) rootView;

      id = R.id.congestionLayout;
      ConstraintLayout congestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (congestionLayout == null) {
        break missingId;
      }

      id = R.id.congestionPoint;
      TextView congestionPoint = ViewBindings.findChildViewById(rootView, id);
      if (congestionPoint == null) {
        break missingId;
      }

      id = R.id.congestionRatingView;
      CongestionRatingView congestionRatingView = ViewBindings.findChildViewById(rootView, id);
      if (congestionRatingView == null) {
        break missingId;
      }

      id = R.id.congestionTitle;
      TextView congestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (congestionTitle == null) {
        break missingId;
      }

      id = R.id.diagramFullView;
      LinearLayout diagramFullView = ViewBindings.findChildViewById(rootView, id);
      if (diagramFullView == null) {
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

      id = R.id.lineViewEnd;
      ImageView lineViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineViewEnd == null) {
        break missingId;
      }

      id = R.id.lineViewHead;
      ImageView lineViewHead = ViewBindings.findChildViewById(rootView, id);
      if (lineViewHead == null) {
        break missingId;
      }

      // Casts the same root again for rootView, so rootView and congestionContainer are one
      // object.
      return new MetroRvListItemSubwayStepCongestionBinding((ConstraintLayout) rootView,
          arrowAnimatedCongestion, congestionContainer, congestionLayout, congestionPoint,
          congestionRatingView, congestionTitle, diagramFullView, diagramTopView, diagramView,
          lineViewEnd, lineViewHead);
    }
    // Reached only by a break; the saved id becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
