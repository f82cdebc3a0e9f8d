/*
 * Binds the view_route_step__scooter_parking layout: a FrameLayout root that doubles as
 * parkingContainer, plus one parkingIcon image. Both inflate overloads build the root unattached
 * and pass it to bind. bind casts the root first, then searches for the icon, and throws with the
 * icon's resource name if it is absent.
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

public final class ViewRouteStepScooterParkingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout parkingContainer;

  @NonNull
  public final ImageView parkingIcon;

  private ViewRouteStepScooterParkingBinding(@NonNull FrameLayout rootView,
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
  public static ViewRouteStepScooterParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepScooterParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root, as bind requires.
    // A caller asking to attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step__scooter_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepScooterParkingBinding bind(@NonNull View rootView) {
    // Breaks out to the error below, with id holding the first missing view.
    FrameLayout parkingContainer = (FrameLayout) rootView;

    // parkingContainer was cast from the root above, before any lookup. A root that is not a
    // FrameLayout therefore fails with ClassCastException rather than a missing-id error.
    int id;
    missingId: {
      id = R.id.parkingIcon;
      ImageView parkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingIcon == null) {
        break missingId;
      }

      // rootView and parkingContainer are the same object, so getRoot() and parkingContainer
      // always return one view.
      return new ViewRouteStepScooterParkingBinding((FrameLayout) rootView, parkingContainer,
          parkingIcon);
    }
    // parkingIcon is the only lookup here, so this message always names parkingIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
