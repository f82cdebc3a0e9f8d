/*
 * Binds the view_route_step_bicycle layout, whose root is a LinearLayout, to a holder with a
 * station TextView, an organization ImageView and the root itself. inflate creates the view and
 * passes it to bind. bind finds the two children by id and stops with the id of the first one that
 * is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewRouteStepBicycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstStationTextView;

  @NonNull
  public final ImageView organizationImage;

  /**
   * Same object as rootView; bind assigns the cast root to both fields, so no child lookup backs
   * this field.
   */
  @NonNull
  public final LinearLayout routeStepItemBike;

  private ViewRouteStepBicycleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstStationTextView, @NonNull ImageView organizationImage,
      @NonNull LinearLayout routeStepItemBike) {
    this.rootView = rootView;
    this.firstStationTextView = firstStationTextView;
    this.organizationImage = organizationImage;
    this.routeStepItemBike = routeStepItemBike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepBicycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepBicycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout params without attaching; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_bicycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepBicycleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.firstStationTextView;
      TextView firstStationTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstStationTextView == null) {
        break missingId;
      }

      // If firstStationTextView was found but this lookup fails, id now holds organization_image
      // and the exception names that id.
      id = R.id.organization_image;
      ImageView organizationImage = ViewBindings.findChildViewById(rootView, id);
      if (organizationImage == null) {
        break missingId;
      }

      // Needs no null check because it is the root itself, so only the cast can fail, with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout routeStepItemBike = (LinearLayout) rootView;

      return new ViewRouteStepBicycleBinding((LinearLayout) rootView, firstStationTextView,
          organizationImage, routeStepItemBike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
