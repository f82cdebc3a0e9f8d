/*
 * Wraps the main__transport_route_card___main_content__header layout: a ConstraintLayout holding
 * three text views (CO2, cost, distance), three divider views and a route-line LinearLayout. bind
 * looks up each child by id in a fixed order and fails on the first one that is absent, so a
 * binding exists only when all seven children were found. The inflate variants build the view tree
 * and then funnel into bind. Fields are final and set once by the private constructor, so the
 * binding holds fixed references to those views.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainTransportRouteCardMainContentHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainTransportRouteCardCo2;

  @NonNull
  public final View mainTransportRouteCardCo2Divider;

  @NonNull
  public final MaterialTextView mainTransportRouteCardCost;

  @NonNull
  public final MaterialTextView mainTransportRouteCardDistance;

  @NonNull
  public final View mainTransportRouteCardDistanceDivider;

  @NonNull
  public final LinearLayout mainTransportRouteCardRouteLine;

  @NonNull
  public final View mainTransportRouteCardRouteLineDivider;

  private MainTransportRouteCardMainContentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainTransportRouteCardCo2,
      @NonNull View mainTransportRouteCardCo2Divider,
      @NonNull MaterialTextView mainTransportRouteCardCost,
      @NonNull MaterialTextView mainTransportRouteCardDistance,
      @NonNull View mainTransportRouteCardDistanceDivider,
      @NonNull LinearLayout mainTransportRouteCardRouteLine,
      @NonNull View mainTransportRouteCardRouteLineDivider) {
    this.rootView = rootView;
    this.mainTransportRouteCardCo2 = mainTransportRouteCardCo2;
    this.mainTransportRouteCardCo2Divider = mainTransportRouteCardCo2Divider;
    this.mainTransportRouteCardCost = mainTransportRouteCardCost;
    this.mainTransportRouteCardDistance = mainTransportRouteCardDistance;
    this.mainTransportRouteCardDistanceDivider = mainTransportRouteCardDistanceDivider;
    this.mainTransportRouteCardRouteLine = mainTransportRouteCardRouteLine;
    this.mainTransportRouteCardRouteLineDivider = mainTransportRouteCardRouteLineDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTransportRouteCardMainContentHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTransportRouteCardMainContentHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root without attaching it. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.main__transport_route_card___main_content__header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTransportRouteCardMainContentHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Each lookup sets id before searching, so a break from any check leaves id naming exactly the
    // view that was not found. Views are checked in the order listed, and only the first missing
    // one is reported.
    missingId: {
      id = R.id.main__transport_route_card___co2;
      MaterialTextView mainTransportRouteCardCo2 = ViewBindings.findChildViewById(rootView, id);
      if (mainTransportRouteCardCo2 == null) {
        break missingId;
      }

      // Example: if the CO2 text view is found but this divider is not, the block breaks here with
      // id set to main__transport_route_card___co2_divider. The later cost, distance and
      // route-line lookups never run.
      id = R.id.main__transport_route_card___co2_divider;
      View mainTransportRouteCardCo2Divider = ViewBindings.findChildViewById(rootView, id);
      if (mainTransportRouteCardCo2Divider == null) {
        break missingId;
      }

      id = R.id.main__transport_route_card___cost;
      MaterialTextView mainTransportRouteCardCost = ViewBindings.findChildViewById(rootView, id);
      if (mainTransportRouteCardCost == null) {
        break missingId;
      }

      id = R.id.main__transport_route_card___distance;
      MaterialTextView mainTransportRouteCardDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainTransportRouteCardDistance == null) {
        break missingId;
      }

      id = R.id.main__transport_route_card___distance_divider;
      View mainTransportRouteCardDistanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainTransportRouteCardDistanceDivider == null) {
        break missingId;
      }

      id = R.id.main__transport_route_card___route_line;
      LinearLayout mainTransportRouteCardRouteLine = ViewBindings.findChildViewById(rootView, id);
      if (mainTransportRouteCardRouteLine == null) {
        break missingId;
      }

      id = R.id.main__transport_route_card___route_line_divider;
      View mainTransportRouteCardRouteLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainTransportRouteCardRouteLineDivider == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new MainTransportRouteCardMainContentHeaderBinding((ConstraintLayout) rootView,
          mainTransportRouteCardCo2, mainTransportRouteCardCo2Divider, mainTransportRouteCardCost,
          mainTransportRouteCardDistance, mainTransportRouteCardDistanceDivider,
          mainTransportRouteCardRouteLine, mainTransportRouteCardRouteLineDivider);
    }
    // getResourceName turns the int id into a readable package:id/entry name. The message then
    // reads like "Missing required view with ID:
    // <package>:id/main__transport_route_card___co2_divider" rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
