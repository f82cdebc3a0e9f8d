/*
 * Binds the parking payment layout to typed fields. inflate turns the layout resource into a view
 * tree and passes it to bind. bind looks up each required child by id and keeps them in final
 * public fields, including a nested binding for the divider. getRoot hands back the top
 * LinearLayout. Callers use inflate to make a new tree, or bind when the tree already exists.
 * Either way every field is non-null once an instance exists, because a missing view makes bind
 * throw instead of returning.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.view.PaymentMethodView;

public final class ViewParkingPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView payParkingCarNumber;

  @NonNull
  public final TextView payParkingCarNumberTitle;

  @NonNull
  public final TextView payParkingCost;

  @NonNull
  public final LinearLayout payParkingCostContainer;

  @NonNull
  public final TextView payParkingCostTitle;

  /**
   * Holds a nested binding for the divider rather than a plain view; the views inside the divider
   * are reached through that binding's own fields.
   */
  @NonNull
  public final ViewDividerBinding payParkingDivider;

  @NonNull
  public final TextView payParkingFinalCost;

  @NonNull
  public final LinearLayout payParkingFinalCostContainer;

  @NonNull
  public final TextView payParkingFinalCostTitle;

  @NonNull
  public final LinearLayout payParkingFromBalanceContainer;

  @NonNull
  public final TextView payParkingFromBalanceCost;

  @NonNull
  public final TextView payParkingFromBalanceCostTitle;

  @NonNull
  public final TextView payParkingMinimalPriceDescription;

  @NonNull
  public final PaymentMethodView payParkingPaymentMethodView;

  @NonNull
  public final Button payParkingSuccess;

  @NonNull
  public final TextView payParkingTime;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor itself only copies references.
   */
  private ViewParkingPayBinding(@NonNull LinearLayout rootView, @NonNull TextView payParkingCarNumber,
      @NonNull TextView payParkingCarNumberTitle, @NonNull TextView payParkingCost,
      @NonNull LinearLayout payParkingCostContainer, @NonNull TextView payParkingCostTitle,
      @NonNull ViewDividerBinding payParkingDivider, @NonNull TextView payParkingFinalCost,
      @NonNull LinearLayout payParkingFinalCostContainer, @NonNull TextView payParkingFinalCostTitle,
      @NonNull LinearLayout payParkingFromBalanceContainer, @NonNull TextView payParkingFromBalanceCost,
      @NonNull TextView payParkingFromBalanceCostTitle,
      @NonNull TextView payParkingMinimalPriceDescription,
      @NonNull PaymentMethodView payParkingPaymentMethodView, @NonNull Button payParkingSuccess,
      @NonNull TextView payParkingTime) {
    this.rootView = rootView;
    this.payParkingCarNumber = payParkingCarNumber;
    this.payParkingCarNumberTitle = payParkingCarNumberTitle;
    this.payParkingCost = payParkingCost;
    this.payParkingCostContainer = payParkingCostContainer;
    this.payParkingCostTitle = payParkingCostTitle;
    this.payParkingDivider = payParkingDivider;
    this.payParkingFinalCost = payParkingFinalCost;
    this.payParkingFinalCostContainer = payParkingFinalCostContainer;
    this.payParkingFinalCostTitle = payParkingFinalCostTitle;
    this.payParkingFromBalanceContainer = payParkingFromBalanceContainer;
    this.payParkingFromBalanceCost = payParkingFromBalanceCost;
    this.payParkingFromBalanceCostTitle = payParkingFromBalanceCostTitle;
    this.payParkingMinimalPriceDescription = payParkingMinimalPriceDescription;
    this.payParkingPaymentMethodView = payParkingPaymentMethodView;
    this.payParkingSuccess = payParkingSuccess;
    this.payParkingTime = payParkingTime;
  }

  /**
   * Returns the same object that was passed to bind, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root's layout_ attributes from XML are then not
   * turned into layout params, so the caller adds the view with params of its own.
   */
  @NonNull
  public static ViewParkingPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParkingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching. The parent is used only to build the root's layout
    // params, and attaching is done by the explicit addView below, so the value passed to bind
    // stays the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.view_parking_pay, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout. Throws NullPointerException naming the
   * first missing id, and ClassCastException if the root is not a LinearLayout or a found child is
   * not of the field's type.
   */
  @NonNull
  public static ViewParkingPayBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child view; id then names it.
    int id;
    missingId: {
      // Lookups run in field order. If the car number and its title are found but payParkingCost
      // is absent, id still holds R.id.payParkingCost when the block is left, so the message names
      // that view and the later ones are never searched.
      id = R.id.payParkingCarNumber;
      TextView payParkingCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (payParkingCarNumber == null) {
        break missingId;
      }

      id = R.id.payParkingCarNumberTitle;
      TextView payParkingCarNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (payParkingCarNumberTitle == null) {
        break missingId;
      }

      id = R.id.payParkingCost;
      TextView payParkingCost = ViewBindings.findChildViewById(rootView, id);
      if (payParkingCost == null) {
        break missingId;
      }

      id = R.id.payParkingCostContainer;
      LinearLayout payParkingCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (payParkingCostContainer == null) {
        break missingId;
      }

      id = R.id.payParkingCostTitle;
      TextView payParkingCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (payParkingCostTitle == null) {
        break missingId;
      }

      id = R.id.payParkingDivider;
      // Kept as a plain View because only the nested bind below uses it; this check covers the
      // divider's own id being absent from the tree.
      View payParkingDivider = ViewBindings.findChildViewById(rootView, id);
      if (payParkingDivider == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the divider view. Its exception for a missing
      // inner view passes out of this call unchanged.
      ViewDividerBinding binding_payParkingDivider = ViewDividerBinding.bind(payParkingDivider);

      id = R.id.payParkingFinalCost;
      TextView payParkingFinalCost = ViewBindings.findChildViewById(rootView, id);
      if (payParkingFinalCost == null) {
        break missingId;
      }

      id = R.id.payParkingFinalCostContainer;
      LinearLayout payParkingFinalCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (payParkingFinalCostContainer == null) {
        break missingId;
      }

      id = R.id.payParkingFinalCostTitle;
      TextView payParkingFinalCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (payParkingFinalCostTitle == null) {
        break missingId;
      }

      id = R.id.payParkingFromBalanceContainer;
      LinearLayout payParkingFromBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (payParkingFromBalanceContainer == null) {
        break missingId;
      }

      id = R.id.payParkingFromBalanceCost;
      TextView payParkingFromBalanceCost = ViewBindings.findChildViewById(rootView, id);
      if (payParkingFromBalanceCost == null) {
        break missingId;
      }

      id = R.id.payParkingFromBalanceCostTitle;
      TextView payParkingFromBalanceCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (payParkingFromBalanceCostTitle == null) {
        break missingId;
      }

      id = R.id.payParkingMinimalPriceDescription;
      TextView payParkingMinimalPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (payParkingMinimalPriceDescription == null) {
        break missingId;
      }

      id = R.id.payParkingPaymentMethodView;
      PaymentMethodView payParkingPaymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (payParkingPaymentMethodView == null) {
        break missingId;
      }

      id = R.id.payParkingSuccess;
      Button payParkingSuccess = ViewBindings.findChildViewById(rootView, id);
      if (payParkingSuccess == null) {
        break missingId;
      }

      id = R.id.payParkingTime;
      TextView payParkingTime = ViewBindings.findChildViewById(rootView, id);
      if (payParkingTime == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of the wrong type therefore fails
      // with ClassCastException, not with a missing-view message.
      return new ViewParkingPayBinding((LinearLayout) rootView, payParkingCarNumber,
          payParkingCarNumberTitle, payParkingCost, payParkingCostContainer, payParkingCostTitle,
          binding_payParkingDivider, payParkingFinalCost, payParkingFinalCostContainer,
          payParkingFinalCostTitle, payParkingFromBalanceContainer, payParkingFromBalanceCost,
          payParkingFromBalanceCostTitle, payParkingMinimalPriceDescription,
          payParkingPaymentMethodView, payParkingSuccess, payParkingTime);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // name, such as ru.garratra:id/payParkingTime, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
