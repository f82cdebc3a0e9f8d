/*
 * Wraps one inflated item layout and exposes its seven required child views as typed final fields
 * next to its FrameLayout root. Either inflate overload inflates the layout and hands the root to
 * bind. bind finds every child by id and calls the private constructor only when all seven are
 * present, so a returned binding never holds a null view. Callers that already have an inflated
 * root can call bind directly, and each instance keeps the views it was built with.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardNearbyAndFavItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ImageView favoriteStopImage;

  @NonNull
  public final ImageView firstVehicle;

  @NonNull
  public final CardView interestingPlaceCardView;

  @NonNull
  public final LinearLayout predictionsLayout;

  @NonNull
  public final ImageView secondVehicle;

  @NonNull
  public final TextView titleText;

  private ViewDashboardNearbyAndFavItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView distanceText, @NonNull ImageView favoriteStopImage,
      @NonNull ImageView firstVehicle, @NonNull CardView interestingPlaceCardView,
      @NonNull LinearLayout predictionsLayout, @NonNull ImageView secondVehicle,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.distanceText = distanceText;
    this.favoriteStopImage = favoriteStopImage;
    this.firstVehicle = firstVehicle;
    this.interestingPlaceCardView = interestingPlaceCardView;
    this.predictionsLayout = predictionsLayout;
    this.secondVehicle = secondVehicle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardNearbyAndFavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardNearbyAndFavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets its layout params shape the root, and the attach is done by hand below, so bind
    // gets the inflated root either way.
    View root = inflater.inflate(R.layout.view_dashboard_nearby_and_fav_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardNearbyAndFavItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup leaves id set to the view it was seeking, so the code after the block can
    // name it. For example, if distanceText and favoriteStopImage are found but firstVehicle is
    // not, the break leaves id equal to R.id.firstVehicle.
    missingId: {
      id = R.id.distanceText;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. It returns the first match in child order, so a duplicated id resolves to the
      // earliest subtree.
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.favoriteStopImage;
      ImageView favoriteStopImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStopImage == null) {
        break missingId;
      }

      id = R.id.firstVehicle;
      ImageView firstVehicle = ViewBindings.findChildViewById(rootView, id);
      if (firstVehicle == null) {
        break missingId;
      }

      id = R.id.interestingPlaceCardView;
      CardView interestingPlaceCardView = ViewBindings.findChildViewById(rootView, id);
      if (interestingPlaceCardView == null) {
        break missingId;
      }

      id = R.id.predictionsLayout;
      LinearLayout predictionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (predictionsLayout == null) {
        break missingId;
      }

      id = R.id.secondVehicle;
      ImageView secondVehicle = ViewBindings.findChildViewById(rootView, id);
      if (secondVehicle == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new ViewDashboardNearbyAndFavItemBinding((FrameLayout) rootView, distanceText,
          favoriteStopImage, firstVehicle, interestingPlaceCardView, predictionsLayout,
          secondVehicle, titleText);
    }
    // getResourceName gives a package:type/entry string, so the message ends with something like
    // id/firstVehicle rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
