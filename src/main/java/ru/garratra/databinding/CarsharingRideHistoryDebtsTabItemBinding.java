/*
 * Wraps one instance of the carsharing__ride_history__debts_tab__item layout, exposing its card
 * root and six child views as typed final fields. inflate builds the view tree and hands its root
 * to bind, and bind can also be called directly on a tree that already exists. bind looks the
 * children up by resource ID in a fixed order. It then either passes them all to the private
 * constructor or throws naming the first ID it could not find, so a returned instance never holds
 * a null field.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * All fields are assigned once in the constructor, so an instance stays tied to the view tree it
 * was bound from; a different tree needs its own bind call.
 */
public final class CarsharingRideHistoryDebtsTabItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView carsharingRideHistoryDebtsTabItemContainer;

  @NonNull
  public final MaterialTextView carsharingRideHistoryDebtsTabItemDateTimeText;

  @NonNull
  public final View carsharingRideHistoryDebtsTabItemDivider1;

  @NonNull
  public final MaterialButton carsharingRideHistoryDebtsTabItemOpenBillsButton;

  @NonNull
  public final MaterialTextView carsharingRideHistoryDebtsTabItemPanCardText;

  @NonNull
  public final MaterialTextView carsharingRideHistoryDebtsTabItemPaymentText;

  @NonNull
  public final MaterialTextView carsharingRideHistoryDebtsTabItemRidePriceText;

  private CarsharingRideHistoryDebtsTabItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView carsharingRideHistoryDebtsTabItemContainer,
      @NonNull MaterialTextView carsharingRideHistoryDebtsTabItemDateTimeText,
      @NonNull View carsharingRideHistoryDebtsTabItemDivider1,
      @NonNull MaterialButton carsharingRideHistoryDebtsTabItemOpenBillsButton,
      @NonNull MaterialTextView carsharingRideHistoryDebtsTabItemPanCardText,
      @NonNull MaterialTextView carsharingRideHistoryDebtsTabItemPaymentText,
      @NonNull MaterialTextView carsharingRideHistoryDebtsTabItemRidePriceText) {
    this.rootView = rootView;
    this.carsharingRideHistoryDebtsTabItemContainer = carsharingRideHistoryDebtsTabItemContainer;
    this.carsharingRideHistoryDebtsTabItemDateTimeText = carsharingRideHistoryDebtsTabItemDateTimeText;
    this.carsharingRideHistoryDebtsTabItemDivider1 = carsharingRideHistoryDebtsTabItemDivider1;
    this.carsharingRideHistoryDebtsTabItemOpenBillsButton = carsharingRideHistoryDebtsTabItemOpenBillsButton;
    this.carsharingRideHistoryDebtsTabItemPanCardText = carsharingRideHistoryDebtsTabItemPanCardText;
    this.carsharingRideHistoryDebtsTabItemPaymentText = carsharingRideHistoryDebtsTabItemPaymentText;
    this.carsharingRideHistoryDebtsTabItemRidePriceText = carsharingRideHistoryDebtsTabItemRidePriceText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsharingRideHistoryDebtsTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container, and the caller has to
    // attach getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingRideHistoryDebtsTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off here. The parent, when given, only supplies layout parameters, and
    // attaching through inflate would make it return the parent rather than the new card that bind
    // needs as its root.
    View root = inflater.inflate(R.layout.carsharing__ride_history__debts_tab__item, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingRideHistoryDebtsTabItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the ID of the first missing view.
    int id;
    missingId: {
      // Unchecked cast done before any lookup: a root that is not a MaterialCardView fails here
      // with ClassCastException instead of the missing-view message.
      MaterialCardView carsharingRideHistoryDebtsTabItemContainer = (MaterialCardView) rootView;

      // id is set before each search so that a break leaves it naming the view just found missing.
      // Because lookups run in this order, a tree lacking both the date text and the button is
      // reported for the date text.
      id = R.id.carsharingRideHistoryDebtsTabItemDateTimeText;
      MaterialTextView carsharingRideHistoryDebtsTabItemDateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryDebtsTabItemDateTimeText == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryDebtsTabItemDivider1;
      View carsharingRideHistoryDebtsTabItemDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryDebtsTabItemDivider1 == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryDebtsTabItemOpenBillsButton;
      // The result is assigned to a MaterialButton, so a view with this ID of another class throws
      // ClassCastException here instead of breaking out.
      MaterialButton carsharingRideHistoryDebtsTabItemOpenBillsButton = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryDebtsTabItemOpenBillsButton == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryDebtsTabItemPanCardText;
      MaterialTextView carsharingRideHistoryDebtsTabItemPanCardText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryDebtsTabItemPanCardText == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryDebtsTabItemPaymentText;
      MaterialTextView carsharingRideHistoryDebtsTabItemPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryDebtsTabItemPaymentText == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryDebtsTabItemRidePriceText;
      MaterialTextView carsharingRideHistoryDebtsTabItemRidePriceText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryDebtsTabItemRidePriceText == null) {
        break missingId;
      }

      return new CarsharingRideHistoryDebtsTabItemBinding((MaterialCardView) rootView,
          carsharingRideHistoryDebtsTabItemContainer, carsharingRideHistoryDebtsTabItemDateTimeText,
          carsharingRideHistoryDebtsTabItemDivider1, carsharingRideHistoryDebtsTabItemOpenBillsButton,
          carsharingRideHistoryDebtsTabItemPanCardText, carsharingRideHistoryDebtsTabItemPaymentText,
          carsharingRideHistoryDebtsTabItemRidePriceText);
    }
    // Only reached through a break, so id holds the first ID not found. Example message: "Missing
    // required view with ID: ru.garratra:id/carsharingRideHistoryDebtsTabItemPanCardText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
