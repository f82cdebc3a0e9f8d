/*
 * Holds typed references to the icon and status text of the toast_status_taxi_registered layout,
 * so callers need no findViewById lookups of their own. Either inflate overload builds the view
 * tree and hands it to bind. bind looks up each required child by id, stops with an exception at
 * the first one not found, and otherwise passes all views to the private constructor. bind also
 * works on a tree inflated elsewhere, provided its root is a ConstraintLayout, since bind casts
 * it.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ToastStatusTaxiRegisteredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icSocialTaxi;

  @NonNull
  public final TextView statusText;

  private ToastStatusTaxiRegisteredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icSocialTaxi, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.icSocialTaxi = icSocialTaxi;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastStatusTaxiRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // caller must add it to whatever shows it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastStatusTaxiRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view. Attaching is a separate step, and when attachToParent
    // is true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.toast_status_taxi_registered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastStatusTaxiRegisteredBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is reassigned before each lookup, so at a break it still names the view that was not
    // found. Lookups run in a fixed order, so if both children are absent only ic_social_taxi is
    // reported.
    missingId: {
      id = R.id.ic_social_taxi;
      ImageView icSocialTaxi = ViewBindings.findChildViewById(rootView, id);
      if (icSocialTaxi == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ToastStatusTaxiRegisteredBinding((ConstraintLayout) rootView, icSocialTaxi,
          statusText);
    }
    // getResourceName gives the package:type/entry form, so a missing status text yields a message
    // ending in id/status_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
