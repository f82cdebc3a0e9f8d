/*
 * Binds the metro_view_station_directions layout, a LinearLayout root with a FrameLayout container
 * and a TextView. Both inflate overloads end in bind, which finds the two children by id and
 * builds the binding only when both are present; otherwise it throws naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MetroViewStationDirectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout congestionWagonContainer;

  @NonNull
  public final TextView directionStation;

  private MetroViewStationDirectionsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout congestionWagonContainer, @NonNull TextView directionStation) {
    this.rootView = rootView;
    this.congestionWagonContainer = congestionWagonContainer;
    this.directionStation = directionStation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroViewStationDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroViewStationDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout root instead of parent; attachment then
    // happens only through addView.
    View root = inflater.inflate(R.layout.metro_view_station_directions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroViewStationDirectionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.congestionWagonContainer;
      FrameLayout congestionWagonContainer = ViewBindings.findChildViewById(rootView, id);
      if (congestionWagonContainer == null) {
        break missingId;
      }

      id = R.id.directionStation;
      TextView directionStation = ViewBindings.findChildViewById(rootView, id);
      if (directionStation == null) {
        break missingId;
      }

      // The root's type must be LinearLayout for this cast.
      return new MetroViewStationDirectionsBinding((LinearLayout) rootView,
          congestionWagonContainer, directionStation);
    }
    // When congestionWagonContainer is missing, directionStation is never searched and id still
    // names the container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
