/*
 * Binds the view_route_step_car layout, a LinearLayout root holding a time-and-distance TextView
 * and an organization ImageView. inflate produces the view and passes it to bind. bind resolves
 * both children by id, so any binding it returns has both fields set.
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

public final class ViewRouteStepCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carStepTimeAndDistance;

  @NonNull
  public final ImageView icOrganization;

  private ViewRouteStepCarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView carStepTimeAndDistance, @NonNull ImageView icOrganization) {
    this.rootView = rootView;
    this.carStepTimeAndDistance = carStepTimeAndDistance;
    this.icOrganization = icOrganization;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout params without attaching; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepCarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // This lookup runs before ic_organization, so if both views are absent only
      // carStepTimeAndDistance is reported, because the first break ends the search.
      id = R.id.carStepTimeAndDistance;
      TextView carStepTimeAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (carStepTimeAndDistance == null) {
        break missingId;
      }

      id = R.id.ic_organization;
      ImageView icOrganization = ViewBindings.findChildViewById(rootView, id);
      if (icOrganization == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a wrong root type shows up as
      // ClassCastException rather than as the missing-id message.
      return new ViewRouteStepCarBinding((LinearLayout) rootView, carStepTimeAndDistance,
          icOrganization);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
