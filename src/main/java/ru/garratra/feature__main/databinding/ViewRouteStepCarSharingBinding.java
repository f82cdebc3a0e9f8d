/*
 * Binds view_route_step_car_sharing, a LinearLayout holding one ImageView, carSharingOrgImageView.
 * inflate creates the tree and bind looks up that child by ID below the root. bind returns a
 * binding holding both views when the child is found, or throws naming its ID when it is not. The
 * ImageView field is the only child exposed.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ViewRouteStepCarSharingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carSharingOrgImageView;

  private ViewRouteStepCarSharingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView carSharingOrgImageView) {
    this.rootView = rootView;
    this.carSharingOrgImageView = carSharingOrgImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepCarSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepCarSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, since it receives the view through
    // addView below.
    View root = inflater.inflate(R.layout.view_route_step_car_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepCarSharingBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The only required child; if it is missing, id keeps this value for the error message.
      id = R.id.carSharingOrgImageView;
      ImageView carSharingOrgImageView = ViewBindings.findChildViewById(rootView, id);
      if (carSharingOrgImageView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing child is reported before a
      // wrong root type.
      return new ViewRouteStepCarSharingBinding((LinearLayout) rootView, carSharingOrgImageView);
    }
    // The message carries the full package:id/carSharingOrgImageView name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
