/*
 * Binds the main_card_view_carsharing_car_common_offer_view layout: a LinearLayout root with three
 * nested LinearLayouts and four text views. Both inflate overloads inflate the layout and call
 * bind on its root. bind looks up all seven children in a fixed order and creates the binding only
 * if each one exists. The first child not found ends the lookups and is named in a
 * NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the main_card_view_carsharing_car_common_offer_view layout.
 */
public final class MainCardViewCarsharingCarCommonOfferViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. Every public field is a view located beneath this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewOfferContainer;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewOfferInsuranceContainer;

  @NonNull
  public final TextView mainCarsharingCarCardViewOfferInsuranceMore;

  @NonNull
  public final TextView mainCarsharingCarCardViewOfferName;

  @NonNull
  public final TextView mainCarsharingCarCardViewOfferRideCost;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewOfferRideCostContainer;

  @NonNull
  public final TextView mainCarsharingCarCardViewOfferWaitCost;

  private MainCardViewCarsharingCarCommonOfferViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainCarsharingCarCardViewOfferContainer, @NonNull LinearLayout mainCarsharingCarCardViewOfferInsuranceContainer, @NonNull TextView mainCarsharingCarCardViewOfferInsuranceMore, @NonNull TextView mainCarsharingCarCardViewOfferName, @NonNull TextView mainCarsharingCarCardViewOfferRideCost, @NonNull LinearLayout mainCarsharingCarCardViewOfferRideCostContainer, @NonNull TextView mainCarsharingCarCardViewOfferWaitCost) {
    this.rootView = rootView;
    this.mainCarsharingCarCardViewOfferContainer = mainCarsharingCarCardViewOfferContainer;
    this.mainCarsharingCarCardViewOfferInsuranceContainer = mainCarsharingCarCardViewOfferInsuranceContainer;
    this.mainCarsharingCarCardViewOfferInsuranceMore = mainCarsharingCarCardViewOfferInsuranceMore;
    this.mainCarsharingCarCardViewOfferName = mainCarsharingCarCardViewOfferName;
    this.mainCarsharingCarCardViewOfferRideCost = mainCarsharingCarCardViewOfferRideCost;
    this.mainCarsharingCarCardViewOfferRideCostContainer = mainCarsharingCarCardViewOfferRideCostContainer;
    this.mainCarsharingCarCardViewOfferWaitCost = mainCarsharingCarCardViewOfferWaitCost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonOfferViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root neither gets container layout params nor is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonOfferViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent shapes the layout params but the inflater does not attach. addView below does that,
    // and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.main_card_view_carsharing_car_common_offer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonOfferViewBinding bind(@NonNull View rootView) {
    int id;
    // The order is offer container, insurance container, insurance more, name, ride cost, ride
    // cost container, wait cost. When several children are absent, only the first of them in this
    // order is reported, because id holds the id of the lookup that broke out.
    missingId: {
      id = R.id.mainCarsharingCarCardViewOfferContainer;
      LinearLayout mainCarsharingCarCardViewOfferContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewOfferContainer == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewOfferInsuranceContainer;
      LinearLayout mainCarsharingCarCardViewOfferInsuranceContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewOfferInsuranceContainer == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewOfferInsuranceMore;
      TextView mainCarsharingCarCardViewOfferInsuranceMore = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewOfferInsuranceMore == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewOfferName;
      TextView mainCarsharingCarCardViewOfferName = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewOfferName == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewOfferRideCost;
      TextView mainCarsharingCarCardViewOfferRideCost = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewOfferRideCost == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewOfferRideCostContainer;
      // Declared as LinearLayout, so a view of another type under this id throws
      // ClassCastException at this assignment through the generic lookup's cast.
      LinearLayout mainCarsharingCarCardViewOfferRideCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewOfferRideCostContainer == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewOfferWaitCost;
      TextView mainCarsharingCarCardViewOfferWaitCost = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewOfferWaitCost == null) {
        break missingId;
      }

      // Runs only after all seven lookups returned views. The root is cast to LinearLayout, and
      // any other type throws ClassCastException.
      return new MainCardViewCarsharingCarCommonOfferViewBinding((LinearLayout) rootView, mainCarsharingCarCardViewOfferContainer, mainCarsharingCarCardViewOfferInsuranceContainer, mainCarsharingCarCardViewOfferInsuranceMore, mainCarsharingCarCardViewOfferName, mainCarsharingCarCardViewOfferRideCost, mainCarsharingCarCardViewOfferRideCostContainer, mainCarsharingCarCardViewOfferWaitCost);
    }
    // For example, if the first five children are found but the ride cost container is not, id
    // holds that container's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
