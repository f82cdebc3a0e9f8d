/*
 * Gives typed access to the ride-history item layout, whose root is a CardView, and to ten
 * children. These are text fields for the start and end points and times, date, price and scooter
 * name, an ImageView for going to the route on the map, a plain divider View and a FrameLayout.
 * Inflate builds the view tree and hands its root to bind. Bind checks the ids one by one and
 * returns a filled object only when all ten are found. Otherwise it throws a NullPointerException
 * that names the first missing id.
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

public final class ViewScooterRideHistoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView endPoint;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView goToRouteOnMapButton;

  @NonNull
  public final TextView rideDate;

  @NonNull
  public final TextView ridePrice;

  @NonNull
  public final TextView scooterName;

  /**
   * Plain View, since only its presence and position in the layout are referenced, not any
   * subclass behaviour.
   */
  @NonNull
  public final View scooterRideHistoryItemDevider;

  @NonNull
  public final TextView startPoint;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final FrameLayout urentHistoryItemProgressBar;

  /**
   * Takes the root plus ten children in the same order bind finds them. It is private, so
   * instances never exist with a missing child.
   */
  private ViewScooterRideHistoryItemBinding(@NonNull CardView rootView,
      @NonNull TextView endPoint, @NonNull TextView endTime,
      @NonNull ImageView goToRouteOnMapButton, @NonNull TextView rideDate,
      @NonNull TextView ridePrice, @NonNull TextView scooterName,
      @NonNull View scooterRideHistoryItemDevider, @NonNull TextView startPoint,
      @NonNull TextView startTime, @NonNull FrameLayout urentHistoryItemProgressBar) {
    this.rootView = rootView;
    this.endPoint = endPoint;
    this.endTime = endTime;
    this.goToRouteOnMapButton = goToRouteOnMapButton;
    this.rideDate = rideDate;
    this.ridePrice = ridePrice;
    this.scooterName = scooterName;
    this.scooterRideHistoryItemDevider = scooterRideHistoryItemDevider;
    this.startPoint = startPoint;
    this.startTime = startTime;
    this.urentHistoryItemProgressBar = urentHistoryItemProgressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScooterRideHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScooterRideHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the item root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_scooter_ride_history_item, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScooterRideHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Ids are checked in alphabetical order. For example, if both rideDate and startTime are
    // absent, the break happens at rideDate and the message names rideDate.
    missingId: {
      id = R.id.endPoint;
      TextView endPoint = ViewBindings.findChildViewById(rootView, id);
      if (endPoint == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.goToRouteOnMapButton;
      ImageView goToRouteOnMapButton = ViewBindings.findChildViewById(rootView, id);
      if (goToRouteOnMapButton == null) {
        break missingId;
      }

      id = R.id.rideDate;
      TextView rideDate = ViewBindings.findChildViewById(rootView, id);
      if (rideDate == null) {
        break missingId;
      }

      id = R.id.ridePrice;
      TextView ridePrice = ViewBindings.findChildViewById(rootView, id);
      if (ridePrice == null) {
        break missingId;
      }

      id = R.id.scooterName;
      TextView scooterName = ViewBindings.findChildViewById(rootView, id);
      if (scooterName == null) {
        break missingId;
      }

      // The layout id uses underscores; the field name is the same id in camel case.
      id = R.id.scooter_ride_history_item_devider;
      View scooterRideHistoryItemDevider = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryItemDevider == null) {
        break missingId;
      }

      id = R.id.startPoint;
      TextView startPoint = ViewBindings.findChildViewById(rootView, id);
      if (startPoint == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.urentHistoryItemProgressBar;
      FrameLayout urentHistoryItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (urentHistoryItemProgressBar == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CardView; a different root throws
      // ClassCastException.
      return new ViewScooterRideHistoryItemBinding((CardView) rootView, endPoint, endTime,
          goToRouteOnMapButton, rideDate, ridePrice, scooterName, scooterRideHistoryItemDevider,
          startPoint, startTime, urentHistoryItemProgressBar);
    }
    // id still holds the value from the lookup that broke out. Its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
