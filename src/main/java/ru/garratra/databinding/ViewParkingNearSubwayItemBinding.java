/*
 * Binds view_parking_near_subway_item, a ConstraintLayout holding a station distance text, a
 * station icon and a station name text. inflate creates the tree, optionally adds it to a parent,
 * and passes it to bind. bind resolves the three children by id and returns a binding that holds
 * them, while a missing child stops binding with an exception naming its id.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class ViewParkingNearSubwayItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView stationDistance;

  @NonNull
  public final ImageView stationIcon;

  @NonNull
  public final TextView stationName;

  /**
   * The constructor is private, so every instance comes from bind, which has already confirmed
   * that none of the four arguments is null.
   */
  private ViewParkingNearSubwayItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView stationDistance, @NonNull ImageView stationIcon,
      @NonNull TextView stationName) {
    this.rootView = rootView;
    this.stationDistance = stationDistance;
    this.stationIcon = stationIcon;
    this.stationName = stationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParkingNearSubwayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent, so layout params from a container are never applied during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParkingNearSubwayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_parking_near_subway_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParkingNearSubwayItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order stationDistance, stationIcon, stationName. If only stationName is
    // missing, the first two lookups succeed and the exception names the stationName id.
    missingId: {
      id = R.id.stationDistance;
      TextView stationDistance = ViewBindings.findChildViewById(rootView, id);
      if (stationDistance == null) {
        break missingId;
      }

      id = R.id.stationIcon;
      ImageView stationIcon = ViewBindings.findChildViewById(rootView, id);
      if (stationIcon == null) {
        break missingId;
      }

      id = R.id.stationName;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      return new ViewParkingNearSubwayItemBinding((ConstraintLayout) rootView, stationDistance,
          stationIcon, stationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than a resource exception, with the resolved id name
    // appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
