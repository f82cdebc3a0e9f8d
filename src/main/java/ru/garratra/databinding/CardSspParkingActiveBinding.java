/*
 * Binds the card_ssp_parking_active layout, whose root is an ActiveParkingCardView, to 26 typed
 * child views. Both inflate overloads produce the root view and pass it to bind. bind resolves
 * every child in field order, stops at the first one it cannot find, and reports that one by
 * resource name. Only when all 26 are present does it cast the root and pass everything to the
 * private constructor. The fields are final, so a binding always refers to the tree it was built
 * from. Inflating again yields a new tree and a new binding rather than updating this one.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.parking.ActiveParkingCardView;
import ru.garratra.card.view.parking.ExtensionParkingView;

public final class CardSspParkingActiveBinding implements ViewBinding {
  /**
   * The XML root is the custom ActiveParkingCardView from the card view package, so getRoot
   * returns that type and callers need no cast.
   */
  @NonNull
  private final ActiveParkingCardView rootView;

  @NonNull
  public final LinearLayout activeCardViewContainer;

  @NonNull
  public final LinearLayout activeParkingActionButtonContainer;

  @NonNull
  public final ProgressBar activeParkingCheckProgress;

  @NonNull
  public final TextView activeParkingCost;

  @NonNull
  public final LinearLayout activeParkingCostContainer;

  @NonNull
  public final Button activeParkingExtendButton;

  @NonNull
  public final Button activeParkingHistory;

  @NonNull
  public final Button activeParkingStop;

  @NonNull
  public final TextView activeParkingTimer;

  @NonNull
  public final LinearLayout activeParkingTimerContainer;

  @NonNull
  public final TextView activeParkingTimerDescription;

  @NonNull
  public final TextView activeParkingTitle;

  @NonNull
  public final TextView activeParkingTotalPrice;

  @NonNull
  public final TextView activeParkingTotalPriceCash;

  @NonNull
  public final LinearLayout activeParkingTotalPriceContainer;

  @NonNull
  public final TextView activeParkingTotalPriceRefund;

  @NonNull
  public final LinearLayout activeParkingTotalPriceRefundLayout;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final LinearLayout expensesLayout;

  /**
   * This child is typed as the custom ExtensionParkingView, so the binding exposes that class
   * rather than a plain View.
   */
  @NonNull
  public final ExtensionParkingView extensionParkingView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final NestedScrollView parkingScrollView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ConstraintLayout shortView;

  @NonNull
  public final View viewSearchListItemDivider;

  /**
   * The constructor is private and receives the root plus 26 children in the same order as the
   * fields. bind is its only caller, and it passes only references it has already checked for
   * null.
   */
  private CardSspParkingActiveBinding(@NonNull ActiveParkingCardView rootView,
      @NonNull LinearLayout activeCardViewContainer,
      @NonNull LinearLayout activeParkingActionButtonContainer,
      @NonNull ProgressBar activeParkingCheckProgress, @NonNull TextView activeParkingCost,
      @NonNull LinearLayout activeParkingCostContainer, @NonNull Button activeParkingExtendButton,
      @NonNull Button activeParkingHistory, @NonNull Button activeParkingStop,
      @NonNull TextView activeParkingTimer, @NonNull LinearLayout activeParkingTimerContainer,
      @NonNull TextView activeParkingTimerDescription, @NonNull TextView activeParkingTitle,
      @NonNull TextView activeParkingTotalPrice, @NonNull TextView activeParkingTotalPriceCash,
      @NonNull LinearLayout activeParkingTotalPriceContainer,
      @NonNull TextView activeParkingTotalPriceRefund,
      @NonNull LinearLayout activeParkingTotalPriceRefundLayout,
      @NonNull FrameLayout cardViewContainer, @NonNull LinearLayout expensesLayout,
      @NonNull ExtensionParkingView extensionParkingView, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout middleView, @NonNull NestedScrollView parkingScrollView,
      @NonNull TextView priceTextView, @NonNull ConstraintLayout shortView,
      @NonNull View viewSearchListItemDivider) {
    this.rootView = rootView;
    this.activeCardViewContainer = activeCardViewContainer;
    this.activeParkingActionButtonContainer = activeParkingActionButtonContainer;
    this.activeParkingCheckProgress = activeParkingCheckProgress;
    this.activeParkingCost = activeParkingCost;
    this.activeParkingCostContainer = activeParkingCostContainer;
    this.activeParkingExtendButton = activeParkingExtendButton;
    this.activeParkingHistory = activeParkingHistory;
    this.activeParkingStop = activeParkingStop;
    this.activeParkingTimer = activeParkingTimer;
    this.activeParkingTimerContainer = activeParkingTimerContainer;
    this.activeParkingTimerDescription = activeParkingTimerDescription;
    this.activeParkingTitle = activeParkingTitle;
    this.activeParkingTotalPrice = activeParkingTotalPrice;
    this.activeParkingTotalPriceCash = activeParkingTotalPriceCash;
    this.activeParkingTotalPriceContainer = activeParkingTotalPriceContainer;
    this.activeParkingTotalPriceRefund = activeParkingTotalPriceRefund;
    this.activeParkingTotalPriceRefundLayout = activeParkingTotalPriceRefundLayout;
    this.cardViewContainer = cardViewContainer;
    this.expensesLayout = expensesLayout;
    this.extensionParkingView = extensionParkingView;
    this.linearLayout = linearLayout;
    this.middleView = middleView;
    this.parkingScrollView = parkingScrollView;
    this.priceTextView = priceTextView;
    this.shortView = shortView;
    this.viewSearchListItemDivider = viewSearchListItemDivider;
  }

  @Override
  @NonNull
  public ActiveParkingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspParkingActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and false, so the returned card is detached and its root
    // layout attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspParkingActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false. If it were asked to attach, inflate would return
    // the parent rather than the ActiveParkingCardView, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.card_ssp_parking_active, parent, false);
    if (attachToParent) {
      // Adding the view here gives callers who pass true an attached card, while bind still
      // receives the inflated root itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspParkingActiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.activeCardViewContainer;
      // The type of each lookup comes from its local variable. A view with the right id but the
      // wrong class, such as a non-LinearLayout here, throws ClassCastException at the assignment
      // instead of taking the null branch.
      LinearLayout activeCardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeCardViewContainer == null) {
        break missingId;
      }

      id = R.id.activeParkingActionButtonContainer;
      LinearLayout activeParkingActionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingActionButtonContainer == null) {
        break missingId;
      }

      id = R.id.activeParkingCheckProgress;
      ProgressBar activeParkingCheckProgress = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingCheckProgress == null) {
        break missingId;
      }

      id = R.id.activeParkingCost;
      TextView activeParkingCost = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingCost == null) {
        break missingId;
      }

      id = R.id.activeParkingCostContainer;
      LinearLayout activeParkingCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingCostContainer == null) {
        break missingId;
      }

      id = R.id.activeParkingExtendButton;
      Button activeParkingExtendButton = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingExtendButton == null) {
        break missingId;
      }

      id = R.id.activeParkingHistory;
      Button activeParkingHistory = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingHistory == null) {
        break missingId;
      }

      id = R.id.activeParkingStop;
      Button activeParkingStop = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingStop == null) {
        break missingId;
      }

      id = R.id.activeParkingTimer;
      TextView activeParkingTimer = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingTimer == null) {
        break missingId;
      }

      id = R.id.activeParkingTimerContainer;
      LinearLayout activeParkingTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingTimerContainer == null) {
        break missingId;
      }

      id = R.id.activeParkingTimerDescription;
      TextView activeParkingTimerDescription = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingTimerDescription == null) {
        break missingId;
      }

      id = R.id.activeParkingTitle;
      TextView activeParkingTitle = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingTitle == null) {
        break missingId;
      }

      id = R.id.activeParkingTotalPrice;
      TextView activeParkingTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingTotalPrice == null) {
        break missingId;
      }

      id = R.id.activeParkingTotalPriceCash;
      TextView activeParkingTotalPriceCash = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingTotalPriceCash == null) {
        break missingId;
      }

      id = R.id.activeParkingTotalPriceContainer;
      LinearLayout activeParkingTotalPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingTotalPriceContainer == null) {
        break missingId;
      }

      id = R.id.activeParkingTotalPriceRefund;
      TextView activeParkingTotalPriceRefund = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingTotalPriceRefund == null) {
        break missingId;
      }

      id = R.id.activeParkingTotalPriceRefundLayout;
      LinearLayout activeParkingTotalPriceRefundLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingTotalPriceRefundLayout == null) {
        break missingId;
      }

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.expensesLayout;
      LinearLayout expensesLayout = ViewBindings.findChildViewById(rootView, id);
      if (expensesLayout == null) {
        break missingId;
      }

      id = R.id.extensionParkingView;
      // Like the root, this is a custom view class, so the layout must declare exactly this type
      // for the assignment to succeed.
      ExtensionParkingView extensionParkingView = ViewBindings.findChildViewById(rootView, id);
      if (extensionParkingView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.middleView;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.parkingScrollView;
      NestedScrollView parkingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parkingScrollView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // The resource id is view_search_list_item__divider, while the field is
      // viewSearchListItemDivider. A search by one name will not find the other.
      id = R.id.view_search_list_item__divider;
      View viewSearchListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchListItemDivider == null) {
        break missingId;
      }

      // This runs only after all 26 lookups have returned non-null views. The root cast throws
      // ClassCastException if the layout root is not an ActiveParkingCardView.
      return new CardSspParkingActiveBinding((ActiveParkingCardView) rootView,
          activeCardViewContainer, activeParkingActionButtonContainer,
          activeParkingCheckProgress, activeParkingCost, activeParkingCostContainer,
          activeParkingExtendButton, activeParkingHistory, activeParkingStop, activeParkingTimer,
          activeParkingTimerContainer, activeParkingTimerDescription, activeParkingTitle,
          activeParkingTotalPrice, activeParkingTotalPriceCash, activeParkingTotalPriceContainer,
          activeParkingTotalPriceRefund, activeParkingTotalPriceRefundLayout, cardViewContainer,
          expensesLayout, extensionParkingView, linearLayout, middleView, parkingScrollView,
          priceTextView, shortView, viewSearchListItemDivider);
    }
    // id holds the lookup that broke out of the block. If activeParkingCost is found but
    // activeParkingCostContainer is not, the message names activeParkingCostContainer, and no
    // later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
