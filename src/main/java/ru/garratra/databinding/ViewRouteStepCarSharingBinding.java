/*
 * Binds the view_route_step_car_sharing layout to a holder with its LinearLayout root and one
 * ImageView. bind makes a single id lookup, so the only missing view it can report is
 * carSharingOrgImageView.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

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
    // Same as inflate(inflater, null, false): the view is created detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepCarSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout params without attaching; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_car_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepCarSharingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.carSharingOrgImageView;
      ImageView carSharingOrgImageView = ViewBindings.findChildViewById(rootView, id);
      if (carSharingOrgImageView == null) {
        break missingId;
      }

      return new ViewRouteStepCarSharingBinding((LinearLayout) rootView, carSharingOrgImageView);
    }
    // id here always equals R.id.carSharingOrgImageView, the only lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
