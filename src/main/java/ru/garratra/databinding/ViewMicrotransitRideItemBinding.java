/*
 * Binds rows of the view_microtransit_ride_item layout: a FrameLayout root with sixteen required
 * children, among them an ArrowAnimatedView, two plain divider views, two images, a LinearLayout
 * and text fields. inflate builds the tree and passes its root to bind. bind resolves the children
 * one after another, in the same order as the constructor's parameters. It stops at the first
 * absent child with a NullPointerException that carries that child's resource name. Instances
 * exist only through bind, and getRoot returns the FrameLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.view.ArrowAnimatedView;

public final class ViewMicrotransitRideItemBinding implements ViewBinding {
  /**
   * Cast from the view given to bind rather than looked up like the child fields, so the layout's
   * root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ArrowAnimatedView arrowMicrotransitReason;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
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
  public final TextView rideCost;

  @NonNull
  public final TextView rideDate;

  @NonNull
  public final TextView rideFromAddress;

  @NonNull
  public final TextView rideFromStationTime;

  @NonNull
  public final TextView rideNumberBus;

  @NonNull
  public final TextView ridePassCount;

  @NonNull
  public final TextView rideReason;

  @NonNull
  public final TextView rideStatus;

  /**
   * Looked up as a LinearLayout; a view of another class under this id makes this assignment fail
   * with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final LinearLayout rideStatusContainer;

  @NonNull
  public final TextView rideToAddress;

  @NonNull
  public final TextView rideToStationTime;

  /**
   * Every argument is stored as given; bind has already checked each child for null and cast the
   * root, so nothing is validated here.
   */
  private ViewMicrotransitRideItemBinding(@NonNull FrameLayout rootView,
      @NonNull ArrowAnimatedView arrowMicrotransitReason, @NonNull View divider8,
      @NonNull View divider9, @NonNull ImageView imageView26, @NonNull ImageView imageView27,
      @NonNull TextView rideCost, @NonNull TextView rideDate, @NonNull TextView rideFromAddress,
      @NonNull TextView rideFromStationTime, @NonNull TextView rideNumberBus,
      @NonNull TextView ridePassCount, @NonNull TextView rideReason, @NonNull TextView rideStatus,
      @NonNull LinearLayout rideStatusContainer, @NonNull TextView rideToAddress,
      @NonNull TextView rideToStationTime) {
    this.rootView = rootView;
    this.arrowMicrotransitReason = arrowMicrotransitReason;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.imageView26 = imageView26;
    this.imageView27 = imageView27;
    this.rideCost = rideCost;
    this.rideDate = rideDate;
    this.rideFromAddress = rideFromAddress;
    this.rideFromStationTime = rideFromStationTime;
    this.rideNumberBus = rideNumberBus;
    this.ridePassCount = ridePassCount;
    this.rideReason = rideReason;
    this.rideStatus = rideStatus;
    this.rideStatusContainer = rideStatusContainer;
    this.rideToAddress = rideToAddress;
    this.rideToStationTime = rideToStationTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMicrotransitRideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached, letting parent supply layout params for its layout attributes,
   * and is attached by hand only if asked. Passing attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static ViewMicrotransitRideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_microtransit_ride_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMicrotransitRideItemBinding bind(@NonNull View rootView) {
    // Holds the id being searched; each assignment comes before its lookup, so at any break the
    // value is the missing view's id.
    int id;
    missingId: {
      // Lookups run top to bottom and the first null ends the search, so only the earliest missing
      // id is reported even when several are absent.
      id = R.id.arrowMicrotransitReason;
      ArrowAnimatedView arrowMicrotransitReason = ViewBindings.findChildViewById(rootView, id);
      if (arrowMicrotransitReason == null) {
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

      id = R.id.rideCost;
      TextView rideCost = ViewBindings.findChildViewById(rootView, id);
      if (rideCost == null) {
        break missingId;
      }

      id = R.id.rideDate;
      TextView rideDate = ViewBindings.findChildViewById(rootView, id);
      if (rideDate == null) {
        break missingId;
      }

      id = R.id.rideFromAddress;
      TextView rideFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (rideFromAddress == null) {
        break missingId;
      }

      id = R.id.rideFromStationTime;
      TextView rideFromStationTime = ViewBindings.findChildViewById(rootView, id);
      if (rideFromStationTime == null) {
        break missingId;
      }

      id = R.id.rideNumberBus;
      TextView rideNumberBus = ViewBindings.findChildViewById(rootView, id);
      if (rideNumberBus == null) {
        break missingId;
      }

      id = R.id.ridePassCount;
      TextView ridePassCount = ViewBindings.findChildViewById(rootView, id);
      if (ridePassCount == null) {
        break missingId;
      }

      id = R.id.rideReason;
      TextView rideReason = ViewBindings.findChildViewById(rootView, id);
      if (rideReason == null) {
        break missingId;
      }

      id = R.id.rideStatus;
      TextView rideStatus = ViewBindings.findChildViewById(rootView, id);
      if (rideStatus == null) {
        break missingId;
      }

      id = R.id.rideStatusContainer;
      LinearLayout rideStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (rideStatusContainer == null) {
        break missingId;
      }

      id = R.id.rideToAddress;
      TextView rideToAddress = ViewBindings.findChildViewById(rootView, id);
      if (rideToAddress == null) {
        break missingId;
      }

      id = R.id.rideToStationTime;
      TextView rideToStationTime = ViewBindings.findChildViewById(rootView, id);
      if (rideToStationTime == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups have returned non-null views, so every public field
      // is filled.
      return new ViewMicrotransitRideItemBinding((FrameLayout) rootView,
          arrowMicrotransitReason, divider8, divider9, imageView26, imageView27, rideCost, rideDate,
          rideFromAddress, rideFromStationTime, rideNumberBus, ridePassCount, rideReason,
          rideStatus, rideStatusContainer, rideToAddress, rideToStationTime);
    }
    // getResourceName turns the numeric id into its package:type/name form; for example, a missing
    // rideReason is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
