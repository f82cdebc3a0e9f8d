/*
 * Binds view_route_step_parking, a FrameLayout that serves as parkingContainer and holds an
 * ImageView, parkingIcon. inflate creates the tree and bind first casts the root, then looks up
 * the icon by ID. bind returns a binding when the icon is found, or throws naming the missing ID
 * when it is not. parkingContainer and getRoot return the same view.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ViewRouteStepParkingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Assigned from the root cast, so it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout parkingContainer;

  @NonNull
  public final ImageView parkingIcon;

  private ViewRouteStepParkingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout parkingContainer, @NonNull ImageView parkingIcon) {
    this.rootView = rootView;
    this.parkingContainer = parkingContainer;
    this.parkingIcon = parkingIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.view_route_step_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepParkingBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before the lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when parkingIcon exists.
      FrameLayout parkingContainer = (FrameLayout) rootView;

      id = R.id.parkingIcon;
      // The icon is the only lookup; if it is absent, id still holds R.id.parkingIcon when the
      // block is left.
      ImageView parkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingIcon == null) {
        break missingId;
      }

      // Reached only after the icon is found; the repeated cast cannot fail, because the root
      // already passed it above.
      return new ViewRouteStepParkingBinding((FrameLayout) rootView, parkingContainer, parkingIcon);
    }
    // The exception message names the ID as a full package:id/parkingIcon string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
