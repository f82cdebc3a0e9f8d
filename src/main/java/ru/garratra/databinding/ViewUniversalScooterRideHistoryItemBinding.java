/*
 * Binds the ride history item layout to typed view references. inflate turns the layout resource
 * into a view tree and hands its root to bind. bind looks up thirteen child views by ID and passes
 * them, with the ConstraintLayout root, to the private constructor. A caller can also call bind
 * directly on a root that was inflated elsewhere; both paths end in bind, so both get the same
 * missing-view check. The binding's fields are final and are never reassigned after construction.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ViewUniversalScooterRideHistoryItemBinding implements ViewBinding {
  /**
   * The root of the inflated tree is kept private and is reached only through getRoot, which
   * narrows the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView date;

  /**
   * The three dividers are typed as plain View, so only View methods can be called on them without
   * a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final MaterialTextView fromAddress;

  @NonNull
  public final MaterialTextView fromTime;

  @NonNull
  public final MaterialTextView pan;

  @NonNull
  public final ImageView pointFrom;

  @NonNull
  public final ImageView pointTo;

  @NonNull
  public final MaterialTextView price;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView toAddress;

  @NonNull
  public final MaterialTextView toTime;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private ViewUniversalScooterRideHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView date, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull MaterialTextView fromAddress,
      @NonNull MaterialTextView fromTime, @NonNull MaterialTextView pan,
      @NonNull ImageView pointFrom, @NonNull ImageView pointTo, @NonNull MaterialTextView price,
      @NonNull MaterialTextView title, @NonNull MaterialTextView toAddress,
      @NonNull MaterialTextView toTime) {
    this.rootView = rootView;
    this.date = date;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.fromAddress = fromAddress;
    this.fromTime = fromTime;
    this.pan = pan;
    this.pointFrom = pointFrom;
    this.pointTo = pointTo;
    this.price = price;
    this.title = title;
    this.toAddress = toAddress;
    this.toTime = toTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The returned root is therefore detached and takes no
   * LayoutParams from a container, so the caller must attach it.
   */
  @NonNull
  public static ViewUniversalScooterRideHistoryItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUniversalScooterRideHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot while still passing parent, so the parent can supply
    // LayoutParams for the root. The returned view is then the layout root rather than parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_universal_scooter_ride_history_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the exception is thrown even though
    // the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewUniversalScooterRideHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores the ID before its lookup, so when a break leaves this block, id names
    // exactly the view that was missing. Lookups run in the order written: if both pan and price
    // were absent, the check stops at pan, price is never looked up, and only pan is reported.
    missingId: {
      id = R.id.date;
      MaterialTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.fromAddress;
      MaterialTextView fromAddress = ViewBindings.findChildViewById(rootView, id);
      if (fromAddress == null) {
        break missingId;
      }

      id = R.id.fromTime;
      MaterialTextView fromTime = ViewBindings.findChildViewById(rootView, id);
      if (fromTime == null) {
        break missingId;
      }

      id = R.id.pan;
      MaterialTextView pan = ViewBindings.findChildViewById(rootView, id);
      if (pan == null) {
        break missingId;
      }

      id = R.id.pointFrom;
      ImageView pointFrom = ViewBindings.findChildViewById(rootView, id);
      if (pointFrom == null) {
        break missingId;
      }

      id = R.id.pointTo;
      ImageView pointTo = ViewBindings.findChildViewById(rootView, id);
      if (pointTo == null) {
        break missingId;
      }

      id = R.id.price;
      MaterialTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toAddress;
      MaterialTextView toAddress = ViewBindings.findChildViewById(rootView, id);
      if (toAddress == null) {
        break missingId;
      }

      id = R.id.toTime;
      MaterialTextView toTime = ViewBindings.findChildViewById(rootView, id);
      if (toTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A root of another type fails
      // here with ClassCastException rather than with the missing-view message.
      return new ViewUniversalScooterRideHistoryItemBinding((ConstraintLayout) rootView, date,
          divider1, divider2, divider3, fromAddress, fromTime, pan, pointFrom, pointTo, price,
          title, toAddress, toTime);
    }
    // Reached only after a break, because the success path returns inside the block.
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
