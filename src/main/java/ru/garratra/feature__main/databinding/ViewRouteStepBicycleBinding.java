/*
 * Binds view_route_step_bicycle, a LinearLayout holding a TextView and an ImageView. The root
 * itself is also exposed as routeStepItemBike. inflate creates the tree and bind looks up the two
 * children by ID before wrapping the root. The binding is returned only when both children exist;
 * otherwise an exception names the first missing ID. routeStepItemBike and getRoot return the same
 * view.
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

public final class ViewRouteStepBicycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstStationTextView;

  @NonNull
  public final ImageView organizationImage;

  /**
   * Not looked up by ID; bind fills it by casting the root, so it is the same object as rootView.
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
    // attachToParent true requires a non-null parent, because addView is called on it below.
    View root = inflater.inflate(R.layout.view_route_step_bicycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepBicycleBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // firstStationTextView is searched first, so if it and organization_image are both missing,
      // the error names firstStationTextView.
      id = R.id.firstStationTextView;
      TextView firstStationTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstStationTextView == null) {
        break missingId;
      }

      // The field name organizationImage comes from the layout ID organization_image, which is the
      // ID used for the lookup.
      id = R.id.organization_image;
      ImageView organizationImage = ViewBindings.findChildViewById(rootView, id);
      if (organizationImage == null) {
        break missingId;
      }

      // The root is used directly instead of a lookup, which cannot find the root itself since
      // only views below it are searched.
      LinearLayout routeStepItemBike = (LinearLayout) rootView;

      // A root that is not a LinearLayout would already have failed with ClassCastException on the
      // line above.
      return new ViewRouteStepBicycleBinding((LinearLayout) rootView, firstStationTextView,
          organizationImage, routeStepItemBike);
    }
    // The ID left in id after the break is the one that was missing, given as a full
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
