/*
 * Wraps an inflated scooter parking card so callers reach its eleven child views through typed
 * fields instead of repeated lookups. Callers either inflate the card layout through one of the
 * two inflate methods or pass an existing view tree to bind. Both paths end in bind, which
 * resolves every child by resource id and then calls the private constructor. An instance holds
 * only final view references, so each binding is tied to the one view tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.scooter.ScooterParkingCardView;

public final class CardSspScooterParkingCardBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot. Because bind casts the incoming view to this
   * type, a layout whose root is any other class fails with ClassCastException.
   */
  @NonNull
  private final ScooterParkingCardView rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ConstraintLayout favoriteItemContainer;

  @NonNull
  public final TextView scooterParkingAddress;

  @NonNull
  public final LinearLayout scooterParkingButtonsLayout;

  @NonNull
  public final LinearLayout scooterParkingCardLayout;

  @NonNull
  public final TextView scooterParkingDistance;

  @NonNull
  public final ImageView scooterParkingIcon;

  @NonNull
  public final TextView scooterParkingName;

  @NonNull
  public final TextView scooterParkingRouteButton;

  @NonNull
  public final TextView scooterParkingShareButton;

  /**
   * The resource id is view_routes_list_item__first_divider, while the field drops the underscores
   * and uses camel case, so searches must use the underscored id.
   */
  @NonNull
  public final View viewRoutesListItemFirstDivider;

  /**
   * Private so that bind is the only way to build a binding, which is what keeps every field below
   * non-null.
   */
  private CardSspScooterParkingCardBinding(@NonNull ScooterParkingCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull ConstraintLayout favoriteItemContainer,
      @NonNull TextView scooterParkingAddress,
      @NonNull LinearLayout scooterParkingButtonsLayout,
      @NonNull LinearLayout scooterParkingCardLayout, @NonNull TextView scooterParkingDistance,
      @NonNull ImageView scooterParkingIcon, @NonNull TextView scooterParkingName,
      @NonNull TextView scooterParkingRouteButton, @NonNull TextView scooterParkingShareButton,
      @NonNull View viewRoutesListItemFirstDivider) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.favoriteItemContainer = favoriteItemContainer;
    this.scooterParkingAddress = scooterParkingAddress;
    this.scooterParkingButtonsLayout = scooterParkingButtonsLayout;
    this.scooterParkingCardLayout = scooterParkingCardLayout;
    this.scooterParkingDistance = scooterParkingDistance;
    this.scooterParkingIcon = scooterParkingIcon;
    this.scooterParkingName = scooterParkingName;
    this.scooterParkingRouteButton = scooterParkingRouteButton;
    this.scooterParkingShareButton = scooterParkingShareButton;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
  }

  @Override
  @NonNull
  public ScooterParkingCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not apply the root element's XML layout parameters until the
   * card is added to a parent later.
   */
  @NonNull
  public static CardSspScooterParkingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspScooterParkingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters that suit that parent. False stops
    // it from attaching the view itself, so the call returns the card root rather than the parent
    // and bind gets the right view.
    View root = inflater.inflate(R.layout.card_ssp_scooter_parking_card, parent, false);
    if (attachToParent) {
      // A parent must be supplied whenever attachToParent is true; a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspScooterParkingCardBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup break out with id still holding the missing
    // resource, so one shared error path below serves all eleven lookups.
    missingId: {
      id = R.id.cardViewContainer;
      // findChildViewById returns an unchecked generic type, so if the layout element is not a
      // FrameLayout this assignment throws ClassCastException instead of reaching the null check.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.favoriteItemContainer;
      ConstraintLayout favoriteItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemContainer == null) {
        break missingId;
      }

      id = R.id.scooterParkingAddress;
      TextView scooterParkingAddress = ViewBindings.findChildViewById(rootView, id);
      if (scooterParkingAddress == null) {
        break missingId;
      }

      id = R.id.scooterParkingButtonsLayout;
      LinearLayout scooterParkingButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (scooterParkingButtonsLayout == null) {
        break missingId;
      }

      id = R.id.scooterParkingCardLayout;
      LinearLayout scooterParkingCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (scooterParkingCardLayout == null) {
        break missingId;
      }

      id = R.id.scooterParkingDistance;
      TextView scooterParkingDistance = ViewBindings.findChildViewById(rootView, id);
      if (scooterParkingDistance == null) {
        break missingId;
      }

      id = R.id.scooterParkingIcon;
      ImageView scooterParkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (scooterParkingIcon == null) {
        break missingId;
      }

      id = R.id.scooterParkingName;
      TextView scooterParkingName = ViewBindings.findChildViewById(rootView, id);
      if (scooterParkingName == null) {
        break missingId;
      }

      id = R.id.scooterParkingRouteButton;
      TextView scooterParkingRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (scooterParkingRouteButton == null) {
        break missingId;
      }

      id = R.id.scooterParkingShareButton;
      TextView scooterParkingShareButton = ViewBindings.findChildViewById(rootView, id);
      if (scooterParkingShareButton == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new CardSspScooterParkingCardBinding((ScooterParkingCardView) rootView, cardViewContainer,
          favoriteItemContainer, scooterParkingAddress, scooterParkingButtonsLayout,
          scooterParkingCardLayout, scooterParkingDistance, scooterParkingIcon, scooterParkingName,
          scooterParkingRouteButton, scooterParkingShareButton, viewRoutesListItemFirstDivider);
    }
    // getResourceName gives the full package:type/entry form, so a missing container is reported
    // as "Missing required view with ID: ru.garratra:id/cardViewContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
