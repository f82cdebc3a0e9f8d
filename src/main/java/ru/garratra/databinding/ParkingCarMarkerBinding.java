/*
 * Binds a small layout with a FrameLayout root that holds an icon and a number text, exposing both
 * as typed fields. inflate builds the layout and hands the root to bind. bind looks up the two
 * children by id and throws NullPointerException naming the first one it cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ParkingCarMarkerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView parkingCarMarkerIcon;

  @NonNull
  public final TextView parkingCarMarkerNumber;

  private ParkingCarMarkerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView parkingCarMarkerIcon, @NonNull TextView parkingCarMarkerNumber) {
    this.rootView = rootView;
    this.parkingCarMarkerIcon = parkingCarMarkerIcon;
    this.parkingCarMarkerNumber = parkingCarMarkerNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingCarMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingCarMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; the parent only provides layout params, and attaching,
    // which needs a non-null parent, is done below.
    View root = inflater.inflate(R.layout.parking_car_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingCarMarkerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // If the icon is missing, the break leaves id at R.id.parkingCarMarkerIcon and the number
    // lookup never runs.
    missingId: {
      id = R.id.parkingCarMarkerIcon;
      ImageView parkingCarMarkerIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingCarMarkerIcon == null) {
        break missingId;
      }

      id = R.id.parkingCarMarkerNumber;
      TextView parkingCarMarkerNumber = ViewBindings.findChildViewById(rootView, id);
      if (parkingCarMarkerNumber == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout or this cast throws ClassCastException.
      return new ParkingCarMarkerBinding((FrameLayout) rootView, parkingCarMarkerIcon,
          parkingCarMarkerNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
