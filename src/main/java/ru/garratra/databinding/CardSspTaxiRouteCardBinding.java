/*
 * Ties the card_ssp_taxi_route_card layout to typed references for a TaxiRouteCard root and
 * nineteen child elements, one of which is a nested binding object rather than a view. Both
 * inflate overloads build the tree and end in bind. bind looks up each required child by id in a
 * fixed order and throws NullPointerException naming the first one it cannot find. The included
 * session popup is passed to ViewActiveTaxiSessionBinding.bind, and the result of that call is
 * stored in place of the raw view. All references are set once in the private constructor and
 * never change afterward.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.route.TaxiRouteCard;
import ru.garratra.custom.view.PaymentMethodView;

/**
 * Gives typed access to the route card's views so callers need no findViewById calls or casts.
 */
public final class CardSspTaxiRouteCardBinding implements ViewBinding {
  /**
   * Kept private and typed as TaxiRouteCard, so getRoot returns the custom card type rather than a
   * plain View.
   */
  @NonNull
  private final TaxiRouteCard rootView;

  @NonNull
  public final ConstraintLayout cardViewContainer;

  @NonNull
  public final FrameLayout cardViewContainerInner;

  @NonNull
  public final TextView co2Eco;

  /**
   * Declared as plain View, so anything beyond the View methods needs a cast by the caller.
   */
  @NonNull
  public final View co2EcoDivider;

  @NonNull
  public final TextView divider;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * A ConstraintLayout helper that positions other views and draws nothing itself, yet it is
   * required and looked up like the visible children.
   */
  @NonNull
  public final Barrier logoTextBottomBarrier;

  @NonNull
  public final Button orderTaxiButton;

  /**
   * A custom view type, so bind fails with ClassCastException rather than null if the view with
   * this id in the layout has another class.
   */
  @NonNull
  public final PaymentMethodView paymentMethodView;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final TextView selectTaxiTitle;

  @NonNull
  public final ConstraintLayout shortView;

  @NonNull
  public final TextView simpleRouteCardCost;

  @NonNull
  public final TextView simpleRouteCardDistance;

  @NonNull
  public final ProgressBar tariffLoadProgressBar;

  @NonNull
  public final RecyclerView tariffsRecyclerView;

  /**
   * Holds the binding of the included layout, not the included view. That view is reached through
   * the nested binding's getRoot.
   */
  @NonNull
  public final ViewActiveTaxiSessionBinding taxiActiveSessionPopupInfo;

  @NonNull
  public final RecyclerView taxiOperatorsRecyclerView;

  @NonNull
  public final ImageView yandexGoLogo;

  /**
   * Private, so instances only come from bind. Each argument there has passed its null check, and
   * the nested binding has been built.
   */
  private CardSspTaxiRouteCardBinding(@NonNull TaxiRouteCard rootView,
      @NonNull ConstraintLayout cardViewContainer, @NonNull FrameLayout cardViewContainerInner,
      @NonNull TextView co2Eco, @NonNull View co2EcoDivider, @NonNull TextView divider,
      @NonNull LinearLayout linearLayout4, @NonNull Barrier logoTextBottomBarrier,
      @NonNull Button orderTaxiButton, @NonNull PaymentMethodView paymentMethodView,
      @NonNull TextView promoText, @NonNull TextView selectTaxiTitle,
      @NonNull ConstraintLayout shortView, @NonNull TextView simpleRouteCardCost,
      @NonNull TextView simpleRouteCardDistance, @NonNull ProgressBar tariffLoadProgressBar,
      @NonNull RecyclerView tariffsRecyclerView,
      @NonNull ViewActiveTaxiSessionBinding taxiActiveSessionPopupInfo,
      @NonNull RecyclerView taxiOperatorsRecyclerView, @NonNull ImageView yandexGoLogo) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.cardViewContainerInner = cardViewContainerInner;
    this.co2Eco = co2Eco;
    this.co2EcoDivider = co2EcoDivider;
    this.divider = divider;
    this.linearLayout4 = linearLayout4;
    this.logoTextBottomBarrier = logoTextBottomBarrier;
    this.orderTaxiButton = orderTaxiButton;
    this.paymentMethodView = paymentMethodView;
    this.promoText = promoText;
    this.selectTaxiTitle = selectTaxiTitle;
    this.shortView = shortView;
    this.simpleRouteCardCost = simpleRouteCardCost;
    this.simpleRouteCardDistance = simpleRouteCardDistance;
    this.tariffLoadProgressBar = tariffLoadProgressBar;
    this.tariffsRecyclerView = tariffsRecyclerView;
    this.taxiActiveSessionPopupInfo = taxiActiveSessionPopupInfo;
    this.taxiOperatorsRecyclerView = taxiOperatorsRecyclerView;
    this.yandexGoLogo = yandexGoLogo;
  }

  @Override
  @NonNull
  public TaxiRouteCard getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static CardSspTaxiRouteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspTaxiRouteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent only supplies layout params, and
    // addView below does the attaching, so root remains the layout's own top view rather than the
    // parent.
    View root = inflater.inflate(R.layout.card_ssp_taxi_route_card, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in a fixed order inside the labelled block. Each one sets id first, so a null
   * result breaks out with id naming that view. Example: if paymentMethodView is missing, the
   * eight lookups before it succeed, id holds R.id.paymentMethodView, and none of the later views
   * are searched.
   */
  @NonNull
  public static CardSspTaxiRouteCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cardViewContainer;
      // findChildViewById searches the children of rootView and not the root itself.
      ConstraintLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.cardViewContainerInner;
      FrameLayout cardViewContainerInner = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainerInner == null) {
        break missingId;
      }

      id = R.id.co2Eco;
      TextView co2Eco = ViewBindings.findChildViewById(rootView, id);
      if (co2Eco == null) {
        break missingId;
      }

      id = R.id.co2EcoDivider;
      View co2EcoDivider = ViewBindings.findChildViewById(rootView, id);
      if (co2EcoDivider == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.logoTextBottomBarrier;
      Barrier logoTextBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (logoTextBottomBarrier == null) {
        break missingId;
      }

      id = R.id.orderTaxiButton;
      Button orderTaxiButton = ViewBindings.findChildViewById(rootView, id);
      if (orderTaxiButton == null) {
        break missingId;
      }

      id = R.id.paymentMethodView;
      PaymentMethodView paymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodView == null) {
        break missingId;
      }

      id = R.id.promoText;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = R.id.selectTaxiTitle;
      TextView selectTaxiTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTaxiTitle == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.simpleRouteCardCost;
      TextView simpleRouteCardCost = ViewBindings.findChildViewById(rootView, id);
      if (simpleRouteCardCost == null) {
        break missingId;
      }

      id = R.id.simpleRouteCardDistance;
      TextView simpleRouteCardDistance = ViewBindings.findChildViewById(rootView, id);
      if (simpleRouteCardDistance == null) {
        break missingId;
      }

      id = R.id.tariffLoadProgressBar;
      ProgressBar tariffLoadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tariffLoadProgressBar == null) {
        break missingId;
      }

      id = R.id.tariffsRecyclerView;
      RecyclerView tariffsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tariffsRecyclerView == null) {
        break missingId;
      }

      // The id uses a different naming form from the field, but the lookup goes by this id and the
      // result ends up in taxiActiveSessionPopupInfo.
      id = R.id.taxi_active_session_popup_info;
      // Found as a plain View, because its type is handled by the nested binding and not here.
      View taxiActiveSessionPopupInfo = ViewBindings.findChildViewById(rootView, id);
      if (taxiActiveSessionPopupInfo == null) {
        break missingId;
      }
      // Runs before taxiOperatorsRecyclerView and yandexGoLogo are searched, so anything this
      // nested bind throws is raised before those two views are checked.
      ViewActiveTaxiSessionBinding binding_taxiActiveSessionPopupInfo = ViewActiveTaxiSessionBinding.bind(taxiActiveSessionPopupInfo);

      id = R.id.taxiOperatorsRecyclerView;
      RecyclerView taxiOperatorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (taxiOperatorsRecyclerView == null) {
        break missingId;
      }

      id = R.id.yandexGoLogo;
      ImageView yandexGoLogo = ViewBindings.findChildViewById(rootView, id);
      if (yandexGoLogo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top view of the tree is not a TaxiRouteCard.
      return new CardSspTaxiRouteCardBinding((TaxiRouteCard) rootView, cardViewContainer,
          cardViewContainerInner, co2Eco, co2EcoDivider, divider, linearLayout4,
          logoTextBottomBarrier, orderTaxiButton, paymentMethodView, promoText, selectTaxiTitle,
          shortView, simpleRouteCardCost, simpleRouteCardDistance, tariffLoadProgressBar,
          tariffsRecyclerView, binding_taxiActiveSessionPopupInfo, taxiOperatorsRecyclerView,
          yandexGoLogo);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // ru.garratra:id/orderTaxiButton.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the missing id, so a layout that has drifted from this class fails at
    // bind time rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
