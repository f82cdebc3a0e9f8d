/*
 * Binds the view_route_step_scooter layout: a LinearLayout root holding a station text view and an
 * organization image. The root is exposed a second time as routeStepItemBike. Both inflate
 * overloads inflate without attaching and then hand the root to bind. bind finds the two children
 * by id, stops at the first one missing and throws with its resource name. Otherwise it wraps the
 * root and both children in an immutable binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ViewRouteStepScooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstStationTextView;

  @NonNull
  public final ImageView organizationImage;

  @NonNull
  public final LinearLayout routeStepItemBike;

  private ViewRouteStepScooterBinding(@NonNull LinearLayout rootView,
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
  public static ViewRouteStepScooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepScooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, which bind needs for its cast. Attaching
    // happens separately through addView, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_scooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepScooterBinding bind(@NonNull View rootView) {
    // Breaks out to the error below, with id holding the first missing view.
    int id;
    // Only firstStationTextView and organization_image are searched for, in that order. Note that
    // the second id differs from its field name, organizationImage.
    missingId: {
      id = R.id.firstStationTextView;
      TextView firstStationTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstStationTextView == null) {
        break missingId;
      }

      id = R.id.organization_image;
      ImageView organizationImage = ViewBindings.findChildViewById(rootView, id);
      if (organizationImage == null) {
        break missingId;
      }

      // routeStepItemBike is the root itself, not a looked-up child. findChildViewById only
      // searches below rootView, so the root is taken directly and can never be reported missing.
      // It and rootView therefore refer to the same LinearLayout.
      LinearLayout routeStepItemBike = (LinearLayout) rootView;

      return new ViewRouteStepScooterBinding((LinearLayout) rootView, firstStationTextView,
          organizationImage, routeStepItemBike);
    }
    // id still holds the failed lookup, so a missing image is reported as
    // "…:id/organization_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
