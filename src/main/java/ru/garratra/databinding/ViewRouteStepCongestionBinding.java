/*
 * Binds the view_route_step_congestion layout, rooted in a ConstraintLayout, to eleven child
 * references, two of them custom view types and one a nested binding for an included escort card.
 * inflate creates the tree and calls bind. bind looks up the ids one by one in a fixed order and
 * throws for the first one that is absent. The escort card is first found as a plain View and then
 * bound through ViewTransportCardEscortCardBinding.bind, so that class checks the card's inner
 * views, not this one. Any exception that call raises passes straight out of this bind.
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

public final class ViewRouteStepCongestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArrowAnimatedView arrowAnimatedCongestion;

  @NonNull
  public final TextView congestionBallsView;

  @NonNull
  public final CongestionRatingView congestionRatingView;

  @NonNull
  public final TextView congestionView;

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

  /**
   * A nested ConstraintLayout found by id; it is separate from the root even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Holds a binding, not a view; callers reach the card's child views through this object's own
   * fields.
   */
  @NonNull
  public final ViewTransportCardEscortCardBinding viewRouteStepCongestionEscortCardView;

  private ViewRouteStepCongestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArrowAnimatedView arrowAnimatedCongestion,
      @NonNull TextView congestionBallsView, @NonNull CongestionRatingView congestionRatingView,
      @NonNull TextView congestionView, @NonNull LinearLayout diagramFullView,
      @NonNull ImageView diagramTopView, @NonNull ImageView diagramView,
      @NonNull ImageView lineViewEnd, @NonNull ImageView lineViewHead,
      @NonNull ConstraintLayout titleLayout,
      @NonNull ViewTransportCardEscortCardBinding viewRouteStepCongestionEscortCardView) {
    this.rootView = rootView;
    this.arrowAnimatedCongestion = arrowAnimatedCongestion;
    this.congestionBallsView = congestionBallsView;
    this.congestionRatingView = congestionRatingView;
    this.congestionView = congestionView;
    this.diagramFullView = diagramFullView;
    this.diagramTopView = diagramTopView;
    this.diagramView = diagramView;
    this.lineViewEnd = lineViewEnd;
    this.lineViewHead = lineViewHead;
    this.titleLayout = titleLayout;
    this.viewRouteStepCongestionEscortCardView = viewRouteStepCongestionEscortCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepCongestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepCongestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout params without attaching; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_congestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepCongestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each lookup result is cast to the type of the variable it is assigned to, so a view that
      // has this id but a different class throws ClassCastException here instead of reaching the
      // missing-id message.
      id = R.id.arrowAnimatedCongestion;
      ArrowAnimatedView arrowAnimatedCongestion = ViewBindings.findChildViewById(rootView, id);
      if (arrowAnimatedCongestion == null) {
        break missingId;
      }

      id = R.id.congestionBallsView;
      TextView congestionBallsView = ViewBindings.findChildViewById(rootView, id);
      if (congestionBallsView == null) {
        break missingId;
      }

      id = R.id.congestionRatingView;
      CongestionRatingView congestionRatingView = ViewBindings.findChildViewById(rootView, id);
      if (congestionRatingView == null) {
        break missingId;
      }

      // For example, if the first three views exist but congestionView does not, id is
      // R.id.congestionView when the break runs, and the seven lookups after it are skipped.
      id = R.id.congestionView;
      TextView congestionView = ViewBindings.findChildViewById(rootView, id);
      if (congestionView == null) {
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

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Only the presence of the included card's root is checked here; it is typed as View because
      // the holder keeps its binding rather than the view.
      id = R.id.view_route_step_congestion__escort_card_view;
      View viewRouteStepCongestionEscortCardView = ViewBindings.findChildViewById(rootView, id);
      if (viewRouteStepCongestionEscortCardView == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind never receives null, and it must succeed
      // before this holder is built.
      ViewTransportCardEscortCardBinding binding_viewRouteStepCongestionEscortCardView = ViewTransportCardEscortCardBinding.bind(viewRouteStepCongestionEscortCardView);

      return new ViewRouteStepCongestionBinding((ConstraintLayout) rootView,
          arrowAnimatedCongestion, congestionBallsView, congestionRatingView, congestionView,
          diagramFullView, diagramTopView, diagramView, lineViewEnd, lineViewHead, titleLayout,
          binding_viewRouteStepCongestionEscortCardView);
    }
    // Shared exit for every break above; the message names the resource of whichever id was tried
    // last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
