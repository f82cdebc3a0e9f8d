/*
 * Binds the metro station directions layout, a LinearLayout root with a required FrameLayout and a
 * required TextView. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds the container first and then the text view, and keeps both with the root in final fields.
 * If either is missing, bind throws instead of returning a binding.
 */
package ru.garratra.feature__main.databinding;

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

import ru.garratra.feature__main.R;

public final class MetroViewStationDirectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout with this ID is required, and bind does not add children to it.
   */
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
    // Delegates with a null parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroViewStationDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the adding is done just below. An attachToParent of
    // true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.metro_view_station_directions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroViewStationDirectionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.congestionWagonContainer;
      FrameLayout congestionWagonContainer = ViewBindings.findChildViewById(rootView, id);
      if (congestionWagonContainer == null) {
        break missingId;
      }

      // If only the text view is missing, the container that was already found is dropped and this
      // ID is reported.
      id = R.id.directionStation;
      TextView directionStation = ViewBindings.findChildViewById(rootView, id);
      if (directionStation == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException here, after both lookups
      // succeed.
      return new MetroViewStationDirectionsBinding((LinearLayout) rootView,
          congestionWagonContainer, directionStation);
    }
    // id holds the ID of the failed lookup, and getResourceName resolves it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
