/*
 * Binds the view_route_step_wagon_congestion layout: a ConstraintLayout root with seven required
 * children. These are a directions LinearLayout, three images, two text views and a
 * CongestionNewRatingView. Both inflate overloads inflate unattached and end in bind. bind looks
 * up the children by id in declaration order and builds an immutable binding. At the first child
 * not found, it throws with that id's resource name. The binding holds references only and sets no
 * content.
 */
package ru.garratra.feature__main.databinding;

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

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.custom.CongestionNewRatingView;

public final class ViewRouteStepWagonCongestionBinding implements ViewBinding {
  /**
   * Unlike the other route-step bindings here, the root is a ConstraintLayout, so getRoot()
   * returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout directionsLayout;

  @NonNull
  public final ImageView disclosureWagonView;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ImageView lineView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView updateTime;

  /**
   * The one field of a project-defined view type. bind's lookup yields it already typed, so
   * callers get CongestionNewRatingView without casting.
   */
  @NonNull
  public final CongestionNewRatingView wagonsCongestionRatingView;

  private ViewRouteStepWagonCongestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout directionsLayout, @NonNull ImageView disclosureWagonView,
      @NonNull ImageView infoButton, @NonNull ImageView lineView, @NonNull TextView titleView,
      @NonNull TextView updateTime,
      @NonNull CongestionNewRatingView wagonsCongestionRatingView) {
    this.rootView = rootView;
    this.directionsLayout = directionsLayout;
    this.disclosureWagonView = disclosureWagonView;
    this.infoButton = infoButton;
    this.lineView = lineView;
    this.titleView = titleView;
    this.updateTime = updateTime;
    this.wagonsCongestionRatingView = wagonsCongestionRatingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepWagonCongestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepWagonCongestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result as the layout root that bind casts to ConstraintLayout. A parent only
    // lends layout params until addView, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.view_route_step_wagon_congestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepWagonCongestionBinding bind(@NonNull View rootView) {
    // Breaks out to the error below, with id holding the first missing view.
    int id;
    // Seven lookups run in order: directionsLayout, disclosureWagonView, infoButton, lineView,
    // titleView, updateTime, wagonsCongestionRatingView. If titleView and updateTime are both
    // absent, the error names titleView.
    missingId: {
      id = R.id.directionsLayout;
      LinearLayout directionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionsLayout == null) {
        break missingId;
      }

      id = R.id.disclosureWagonView;
      ImageView disclosureWagonView = ViewBindings.findChildViewById(rootView, id);
      if (disclosureWagonView == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.lineView;
      ImageView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.updateTime;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      id = R.id.wagonsCongestionRatingView;
      // findChildViewById is generic, so the result type is inferred from this variable. A view
      // with this id but of another class fails with ClassCastException here, not with the
      // missing-view message.
      CongestionNewRatingView wagonsCongestionRatingView = ViewBindings.findChildViewById(rootView, id);
      if (wagonsCongestionRatingView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException after
      // all seven children have been found.
      return new ViewRouteStepWagonCongestionBinding((ConstraintLayout) rootView, directionsLayout,
          disclosureWagonView, infoButton, lineView, titleView, updateTime,
          wagonsCongestionRatingView);
    }
    // A missing rating view is reported as "Missing required view with ID:
    // …:id/wagonsCongestionRatingView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
