/*
 * Gives typed access to the thirteen child views of the view_active_bike_ride_item layout under a
 * FrameLayout root: a CardView, a FrameLayout field named activeRideLoader, text and image views,
 * and a plain View named divider8. inflate builds the tree, and bind looks up each id in a fixed
 * order, stopping with an exception at the first absent one. Because all fields are final and set
 * only from bind, code holding a binding can use every view without null checks.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewActiveBikeRideItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView activeRideCard;

  /**
   * Declared as FrameLayout, so the view with this id must be a FrameLayout or a subclass.
   * Otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout activeRideLoader;

  @NonNull
  public final TextView bikeCost;

  @NonNull
  public final ImageView bikeImage;

  @NonNull
  public final TextView bikeNumber;

  @NonNull
  public final TextView bikeTime;

  /**
   * Typed as plain View, so any widget carrying this id passes the lookup.
   */
  @NonNull
  public final View divider8;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final TextView rideFromAddress;

  @NonNull
  public final TextView rideFromTime;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView46;

  private ViewActiveBikeRideItemBinding(@NonNull FrameLayout rootView,
      @NonNull CardView activeRideCard, @NonNull FrameLayout activeRideLoader,
      @NonNull TextView bikeCost, @NonNull ImageView bikeImage, @NonNull TextView bikeNumber,
      @NonNull TextView bikeTime, @NonNull View divider8, @NonNull ImageView imageView26,
      @NonNull TextView rideFromAddress, @NonNull TextView rideFromTime,
      @NonNull TextView textView38, @NonNull TextView textView39, @NonNull TextView textView46) {
    this.rootView = rootView;
    this.activeRideCard = activeRideCard;
    this.activeRideLoader = activeRideLoader;
    this.bikeCost = bikeCost;
    this.bikeImage = bikeImage;
    this.bikeNumber = bikeNumber;
    this.bikeTime = bikeTime;
    this.divider8 = divider8;
    this.imageView26 = imageView26;
    this.rideFromAddress = rideFromAddress;
    this.rideFromTime = rideFromTime;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.textView46 = textView46;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, the same object on every call.
    return rootView;
  }

  @NonNull
  public static ViewActiveBikeRideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActiveBikeRideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides the root's layout params here. Attaching happens in the branch below,
    // so a null parent is acceptable only with attachToParent false.
    View root = inflater.inflate(R.layout.view_active_bike_ride_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActiveBikeRideItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Thirteen lookups run in declaration order. If the first six succeed but divider8 is missing,
    // id equals R.id.divider8 at the break, the six later views are never searched, and the
    // message names that entry.
    missingId: {
      id = R.id.activeRideCard;
      CardView activeRideCard = ViewBindings.findChildViewById(rootView, id);
      if (activeRideCard == null) {
        break missingId;
      }

      id = R.id.activeRideLoader;
      FrameLayout activeRideLoader = ViewBindings.findChildViewById(rootView, id);
      if (activeRideLoader == null) {
        break missingId;
      }

      id = R.id.bikeCost;
      TextView bikeCost = ViewBindings.findChildViewById(rootView, id);
      if (bikeCost == null) {
        break missingId;
      }

      id = R.id.bikeImage;
      ImageView bikeImage = ViewBindings.findChildViewById(rootView, id);
      if (bikeImage == null) {
        break missingId;
      }

      id = R.id.bikeNumber;
      TextView bikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (bikeNumber == null) {
        break missingId;
      }

      id = R.id.bikeTime;
      TextView bikeTime = ViewBindings.findChildViewById(rootView, id);
      if (bikeTime == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = ViewBindings.findChildViewById(rootView, id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.rideFromAddress;
      TextView rideFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (rideFromAddress == null) {
        break missingId;
      }

      id = R.id.rideFromTime;
      TextView rideFromTime = ViewBindings.findChildViewById(rootView, id);
      if (rideFromTime == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      // Reached only when all thirteen views exist. The root cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ViewActiveBikeRideItemBinding((FrameLayout) rootView, activeRideCard,
          activeRideLoader, bikeCost, bikeImage, bikeNumber, bikeTime, divider8, imageView26,
          rideFromAddress, rideFromTime, textView38, textView39, textView46);
    }
    // Only the first missing id is reported, so fixing one absent view can reveal the next on the
    // following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
