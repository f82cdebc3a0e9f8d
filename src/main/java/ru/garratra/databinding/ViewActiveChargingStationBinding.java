/*
 * Gives typed access to the single text view, stationNumberOnMap, of the
 * view_active_charging_station layout under a LinearLayout root. inflate builds the tree, and bind
 * checks that this view is present before creating the binding, throwing otherwise.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewActiveChargingStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stationNumberOnMap;

  private ViewActiveChargingStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stationNumberOnMap) {
    this.rootView = rootView;
    this.stationNumberOnMap = stationNumberOnMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActiveChargingStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActiveChargingStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_active_charging_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActiveChargingStationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.stationNumberOnMap;
      TextView stationNumberOnMap = ViewBindings.findChildViewById(rootView, id);
      if (stationNumberOnMap == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout. A
      // missing text view instead leads to the exception below, which names its id.
      return new ViewActiveChargingStationBinding((LinearLayout) rootView, stationNumberOnMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
