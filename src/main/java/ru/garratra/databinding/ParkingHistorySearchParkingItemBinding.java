/*
 * Binds one row of the parking_history_search_parking_item layout and exposes its four child
 * views. inflate builds the row and passes it to bind, which looks up each child by ID. bind
 * creates the binding only if all four exist; otherwise it throws a NullPointerException naming
 * the first missing ID.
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

/**
 * Instances exist only through bind, because the constructor is private.
 */
public final class ParkingHistorySearchParkingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView parkingHistorySearchParkingItemAddress;

  @NonNull
  public final TextView parkingHistorySearchParkingItemDistance;

  @NonNull
  public final ImageView parkingHistorySearchParkingItemIcon;

  @NonNull
  public final TextView parkingHistorySearchParkingItemName;

  private ParkingHistorySearchParkingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView parkingHistorySearchParkingItemAddress,
      @NonNull TextView parkingHistorySearchParkingItemDistance,
      @NonNull ImageView parkingHistorySearchParkingItemIcon,
      @NonNull TextView parkingHistorySearchParkingItemName) {
    this.rootView = rootView;
    this.parkingHistorySearchParkingItemAddress = parkingHistorySearchParkingItemAddress;
    this.parkingHistorySearchParkingItemDistance = parkingHistorySearchParkingItemDistance;
    this.parkingHistorySearchParkingItemIcon = parkingHistorySearchParkingItemIcon;
    this.parkingHistorySearchParkingItemName = parkingHistorySearchParkingItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingHistorySearchParkingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the row layout parameters from that parent
   * without adding it; a true value requires a non-null parent.
   */
  @NonNull
  public static ParkingHistorySearchParkingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached in every case, so any attaching is done by the explicit
    // addView below, before binding.
    View root = inflater.inflate(R.layout.parking_history_search_parking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast happens after the four lookups, so a root of
   * another type with all children present throws ClassCastException.
   */
  @NonNull
  public static ParkingHistorySearchParkingItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block at the first one missing.
    int id;
    // Breaking out of this block is the only path to the error code, and id then names the child
    // that was not found.
    missingId: {
      id = R.id.parkingHistorySearchParkingItemAddress;
      TextView parkingHistorySearchParkingItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistorySearchParkingItemAddress == null) {
        break missingId;
      }

      id = R.id.parkingHistorySearchParkingItemDistance;
      TextView parkingHistorySearchParkingItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistorySearchParkingItemDistance == null) {
        break missingId;
      }

      // Example: with the address and distance views present and the icon absent, id is
      // R.id.parkingHistorySearchParkingItemIcon at the break and the name lookup never runs.
      id = R.id.parkingHistorySearchParkingItemIcon;
      ImageView parkingHistorySearchParkingItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistorySearchParkingItemIcon == null) {
        break missingId;
      }

      id = R.id.parkingHistorySearchParkingItemName;
      TextView parkingHistorySearchParkingItemName = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistorySearchParkingItemName == null) {
        break missingId;
      }

      // Reached only after all four lookups return views, so the constructor never receives null.
      return new ParkingHistorySearchParkingItemBinding((ConstraintLayout) rootView,
          parkingHistorySearchParkingItemAddress, parkingHistorySearchParkingItemDistance,
          parkingHistorySearchParkingItemIcon, parkingHistorySearchParkingItemName);
    }
    // Converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
