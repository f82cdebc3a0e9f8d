/*
 * Gives typed access to a row layout for one payment entry: a ConstraintLayout root holding date,
 * title and price texts, an icon and a divider. Either inflate overload ends in bind. bind
 * resolves the five children in a fixed order and returns a binding only when all of them are
 * found. Otherwise it throws NullPointerException naming the first id that was not found.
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

public final class ParkingHistoryDetailPaymentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView parkingPaymentHistoryDate;

  /**
   * Typed as a plain View, so the divider may be a view of any class.
   */
  @NonNull
  public final View parkingPaymentHistoryDivider;

  @NonNull
  public final ImageView parkingPaymentHistoryIcon;

  @NonNull
  public final TextView parkingPaymentHistoryPrice;

  @NonNull
  public final TextView parkingPaymentHistoryTitle;

  /**
   * Private; bind creates instances only after every lookup succeeded, so no field is ever null.
   */
  private ParkingHistoryDetailPaymentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView parkingPaymentHistoryDate, @NonNull View parkingPaymentHistoryDivider,
      @NonNull ImageView parkingPaymentHistoryIcon, @NonNull TextView parkingPaymentHistoryPrice,
      @NonNull TextView parkingPaymentHistoryTitle) {
    this.rootView = rootView;
    this.parkingPaymentHistoryDate = parkingPaymentHistoryDate;
    this.parkingPaymentHistoryDivider = parkingPaymentHistoryDivider;
    this.parkingPaymentHistoryIcon = parkingPaymentHistoryIcon;
    this.parkingPaymentHistoryPrice = parkingPaymentHistoryPrice;
    this.parkingPaymentHistoryTitle = parkingPaymentHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingHistoryDetailPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingHistoryDetailPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the root view, not the parent, is returned and passed to
    // bind; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.parking_history_detail_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingHistoryDetailPaymentItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each null lookup breaks out with id holding the failed id. For example, if both price and
    // title were absent, id would stop at R.id.parkingPaymentHistoryPrice, because the title
    // lookup is never reached.
    missingId: {
      id = R.id.parkingPaymentHistoryDate;
      TextView parkingPaymentHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (parkingPaymentHistoryDate == null) {
        break missingId;
      }

      id = R.id.parkingPaymentHistoryDivider;
      View parkingPaymentHistoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (parkingPaymentHistoryDivider == null) {
        break missingId;
      }

      id = R.id.parkingPaymentHistoryIcon;
      ImageView parkingPaymentHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingPaymentHistoryIcon == null) {
        break missingId;
      }

      id = R.id.parkingPaymentHistoryPrice;
      TextView parkingPaymentHistoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (parkingPaymentHistoryPrice == null) {
        break missingId;
      }

      id = R.id.parkingPaymentHistoryTitle;
      TextView parkingPaymentHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingPaymentHistoryTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new ParkingHistoryDetailPaymentItemBinding((ConstraintLayout) rootView,
          parkingPaymentHistoryDate, parkingPaymentHistoryDivider, parkingPaymentHistoryIcon,
          parkingPaymentHistoryPrice, parkingPaymentHistoryTitle);
    }
    // Reached only through a break; getResourceName converts the failed id into its
    // package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
