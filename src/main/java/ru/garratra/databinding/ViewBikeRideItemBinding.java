/*
 * Wraps the R.layout.view_bike_ride_item tree, a FrameLayout root with thirteen required children:
 * nine TextViews, two ImageViews and two plain Views, all exposed as final fields. Both inflate
 * overloads lead to bind, which checks the children one by one and only then builds the binding
 * through the private constructor. A caller therefore gets either every reference non-null or an
 * exception. The binding stores references only and sets no text or images, so filling the views
 * is left to whoever holds it.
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

public final class ViewBikeRideItemBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns; it is typed as FrameLayout so callers get the
   * concrete type without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bikeRideCost;

  @NonNull
  public final TextView bikeRideDate;

  @NonNull
  public final TextView bikeRideTime;

  /**
   * Typed as plain View, so any view class placed in the layout under this id satisfies the
   * lookup.
   */
  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final TextView rideFromAddress;

  @NonNull
  public final TextView rideFromStationNumber;

  @NonNull
  public final TextView rideFromStationTime;

  @NonNull
  public final TextView rideToAddress;

  @NonNull
  public final TextView rideToStationNumber;

  @NonNull
  public final TextView rideToStationTime;

  /**
   * The argument order in bind must match this parameter order. Several parameters share the
   * TextView type, so a swap would still compile but bind the wrong view.
   */
  private ViewBikeRideItemBinding(@NonNull FrameLayout rootView, @NonNull TextView bikeRideCost,
      @NonNull TextView bikeRideDate, @NonNull TextView bikeRideTime, @NonNull View divider8,
      @NonNull View divider9, @NonNull ImageView imageView26, @NonNull ImageView imageView27,
      @NonNull TextView rideFromAddress, @NonNull TextView rideFromStationNumber,
      @NonNull TextView rideFromStationTime, @NonNull TextView rideToAddress,
      @NonNull TextView rideToStationNumber, @NonNull TextView rideToStationTime) {
    this.rootView = rootView;
    this.bikeRideCost = bikeRideCost;
    this.bikeRideDate = bikeRideDate;
    this.bikeRideTime = bikeRideTime;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.imageView26 = imageView26;
    this.imageView27 = imageView27;
    this.rideFromAddress = rideFromAddress;
    this.rideFromStationNumber = rideFromStationNumber;
    this.rideFromStationTime = rideFromStationTime;
    this.rideToAddress = rideToAddress;
    this.rideToStationNumber = rideToStationNumber;
    this.rideToStationTime = rideToStationTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBikeRideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBikeRideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the tree is attached at most once,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_bike_ride_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBikeRideItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. The first child not found sets id and ends the block, so only
      // one missing child is reported even if several are absent.
      id = R.id.bikeRideCost;
      TextView bikeRideCost = ViewBindings.findChildViewById(rootView, id);
      if (bikeRideCost == null) {
        break missingId;
      }

      id = R.id.bikeRideDate;
      TextView bikeRideDate = ViewBindings.findChildViewById(rootView, id);
      if (bikeRideDate == null) {
        break missingId;
      }

      id = R.id.bikeRideTime;
      TextView bikeRideTime = ViewBindings.findChildViewById(rootView, id);
      if (bikeRideTime == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = ViewBindings.findChildViewById(rootView, id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView27;
      ImageView imageView27 = ViewBindings.findChildViewById(rootView, id);
      if (imageView27 == null) {
        break missingId;
      }

      id = R.id.rideFromAddress;
      TextView rideFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (rideFromAddress == null) {
        break missingId;
      }

      id = R.id.rideFromStationNumber;
      TextView rideFromStationNumber = ViewBindings.findChildViewById(rootView, id);
      if (rideFromStationNumber == null) {
        break missingId;
      }

      id = R.id.rideFromStationTime;
      TextView rideFromStationTime = ViewBindings.findChildViewById(rootView, id);
      if (rideFromStationTime == null) {
        break missingId;
      }

      id = R.id.rideToAddress;
      TextView rideToAddress = ViewBindings.findChildViewById(rootView, id);
      if (rideToAddress == null) {
        break missingId;
      }

      id = R.id.rideToStationNumber;
      TextView rideToStationNumber = ViewBindings.findChildViewById(rootView, id);
      if (rideToStationNumber == null) {
        break missingId;
      }

      id = R.id.rideToStationTime;
      TextView rideToStationTime = ViewBindings.findChildViewById(rootView, id);
      if (rideToStationTime == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new ViewBikeRideItemBinding((FrameLayout) rootView, bikeRideCost, bikeRideDate,
          bikeRideTime, divider8, divider9, imageView26, imageView27, rideFromAddress,
          rideFromStationNumber, rideFromStationTime, rideToAddress, rideToStationNumber,
          rideToStationTime);
    }
    // Example: if rideToAddress is absent, id holds R.id.rideToAddress, its resource name is
    // looked up, and the exception message ends with that name. rideToStationNumber and
    // rideToStationTime are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
