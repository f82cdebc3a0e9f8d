/*
 * Binds view_route_step_car, a LinearLayout holding a TextView carStepTimeAndDistance and an
 * ImageView icOrganization. inflate creates the tree and bind resolves both children by ID, text
 * first and icon second. bind returns a binding only when both are found; otherwise it throws,
 * naming the first ID that failed. Callers use the two fields to show the step's time and distance
 * and its icon.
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
    // The parent only shapes LayoutParams; attaching happens through addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_route_step_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepCarBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id on the failed lookup and falls through to the exception
    // below.
    missingId: {
      // The text view is looked up first, so if both children are missing, the error names
      // carStepTimeAndDistance.
      id = R.id.carStepTimeAndDistance;
      TextView carStepTimeAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (carStepTimeAndDistance == null) {
        break missingId;
      }

      // The field icOrganization maps to the layout ID ic_organization used here.
      id = R.id.ic_organization;
      ImageView icOrganization = ViewBindings.findChildViewById(rootView, id);
      if (icOrganization == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a non-LinearLayout root throws ClassCastException
      // here.
      return new ViewRouteStepCarBinding((LinearLayout) rootView, carStepTimeAndDistance,
          icOrganization);
    }
    // getResourceName gives a package:id/name form, for example one ending in id/ic_organization
    // when the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
