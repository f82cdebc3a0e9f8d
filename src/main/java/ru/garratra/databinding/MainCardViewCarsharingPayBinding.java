/*
 * Holds typed references to an inflated layout rooted at a LinearLayout and its nineteen child
 * views. These include the project's ProgressButtonView, CarsharingCardOfferView and
 * PaymentMethodView as well as plain widgets and bare View entries. inflate inflates the layout
 * resource, attaches it to a parent only if asked, and hands the root to bind. bind looks up each
 * child by id and either returns a binding with every field set or throws naming the first id it
 * could not find. Nothing is re-queried after bind, so each field keeps pointing at the view found
 * then.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.custom.view.PaymentMethodView;
import ru.garratra.map.card.carsharing.ui.carsharing_card_view.CarsharingCardOfferView;
import ru.garratra.ui.common_custom_views.ProgressButtonView;

/**
 * Implements ViewBinding with getRoot narrowed to LinearLayout.
 */
public final class MainCardViewCarsharingPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView carName;

  @NonNull
  public final ProgressButtonView carsharingBook;

  @NonNull
  public final CarsharingCardOfferView carsharingOffer;

  @NonNull
  public final FrameLayout carsharingOfferContainer;

  @NonNull
  public final LinearLayout carsharingOther;

  @NonNull
  public final PaymentMethodView carsharingPaymentMethodView;

  @NonNull
  public final LinearLayout carsharingTutorial;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialTextView fuelDistance;

  @NonNull
  public final ImageView fuelDistanceIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout messageContainer;

  /**
   * messageDivider, tenon and titleDivider are typed as plain View, so any view class with those
   * ids passes bind without a cast failure.
   */
  @NonNull
  public final View messageDivider;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final MaterialTextView messageTitle;

  @NonNull
  public final MaterialTextView operatorName;

  @NonNull
  public final View tenon;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Private, so bind is the only way to get an instance; the nineteen child arguments are stored
   * as passed, with no checks here.
   */
  private MainCardViewCarsharingPayBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView carName, @NonNull ProgressButtonView carsharingBook,
      @NonNull CarsharingCardOfferView carsharingOffer, @NonNull FrameLayout carsharingOfferContainer,
      @NonNull LinearLayout carsharingOther, @NonNull PaymentMethodView carsharingPaymentMethodView,
      @NonNull LinearLayout carsharingTutorial, @NonNull ImageView close,
      @NonNull MaterialTextView fuelDistance, @NonNull ImageView fuelDistanceIcon,
      @NonNull ImageView icon, @NonNull LinearLayout messageContainer,
      @NonNull View messageDivider, @NonNull MaterialTextView messageText,
      @NonNull MaterialTextView messageTitle, @NonNull MaterialTextView operatorName,
      @NonNull View tenon, @NonNull View titleDivider, @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.carName = carName;
    this.carsharingBook = carsharingBook;
    this.carsharingOffer = carsharingOffer;
    this.carsharingOfferContainer = carsharingOfferContainer;
    this.carsharingOther = carsharingOther;
    this.carsharingPaymentMethodView = carsharingPaymentMethodView;
    this.carsharingTutorial = carsharingTutorial;
    this.close = close;
    this.fuelDistance = fuelDistance;
    this.fuelDistanceIcon = fuelDistanceIcon;
    this.icon = icon;
    this.messageContainer = messageContainer;
    this.messageDivider = messageDivider;
    this.messageText = messageText;
    this.messageTitle = messageTitle;
    this.operatorName = operatorName;
    this.tenon = tenon;
    this.titleDivider = titleDivider;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view given to bind, after its cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static MainCardViewCarsharingPayBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and not attached, so its XML layout attributes produce
    // no LayoutParams until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewCarsharingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root rather than the parent. Any
    // parent given still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.main__card_view__carsharing_pay, parent, false);
    // Attaching here requires a non-null parent; a null parent with attachToParent true throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached before bind runs, so a binding failure leaves it in the parent.
    return bind(root);
  }

  @NonNull
  public static MainCardViewCarsharingPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves it naming the view just missed.
      // The order is alphabetical by field. If carName and carsharingBook exist but
      // carsharingOffer does not, the error names carsharingOffer, regardless of later gaps.
      id = R.id.carName;
      MaterialTextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.carsharingBook;
      // findChildViewById searches all descendants of rootView and casts to the local's type. A
      // view with this id that is not a ProgressButtonView throws ClassCastException rather than
      // reporting it missing.
      ProgressButtonView carsharingBook = ViewBindings.findChildViewById(rootView, id);
      if (carsharingBook == null) {
        break missingId;
      }

      id = R.id.carsharingOffer;
      CarsharingCardOfferView carsharingOffer = ViewBindings.findChildViewById(rootView, id);
      if (carsharingOffer == null) {
        break missingId;
      }

      id = R.id.carsharingOfferContainer;
      FrameLayout carsharingOfferContainer = ViewBindings.findChildViewById(rootView, id);
      if (carsharingOfferContainer == null) {
        break missingId;
      }

      id = R.id.carsharingOther;
      LinearLayout carsharingOther = ViewBindings.findChildViewById(rootView, id);
      if (carsharingOther == null) {
        break missingId;
      }

      id = R.id.carsharingPaymentMethodView;
      PaymentMethodView carsharingPaymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (carsharingPaymentMethodView == null) {
        break missingId;
      }

      id = R.id.carsharingTutorial;
      LinearLayout carsharingTutorial = ViewBindings.findChildViewById(rootView, id);
      if (carsharingTutorial == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fuelDistance;
      MaterialTextView fuelDistance = ViewBindings.findChildViewById(rootView, id);
      if (fuelDistance == null) {
        break missingId;
      }

      id = R.id.fuelDistanceIcon;
      ImageView fuelDistanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (fuelDistanceIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageDivider;
      View messageDivider = ViewBindings.findChildViewById(rootView, id);
      if (messageDivider == null) {
        break missingId;
      }

      id = R.id.messageText;
      MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      MaterialTextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.operatorName;
      MaterialTextView operatorName = ViewBindings.findChildViewById(rootView, id);
      if (operatorName == null) {
        break missingId;
      }

      id = R.id.tenon;
      View tenon = ViewBindings.findChildViewById(rootView, id);
      if (tenon == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root cast runs only after all nineteen children are found; a root that is not a
      // LinearLayout throws ClassCastException.
      return new MainCardViewCarsharingPayBinding((LinearLayout) rootView, carName, carsharingBook,
          carsharingOffer, carsharingOfferContainer, carsharingOther, carsharingPaymentMethodView,
          carsharingTutorial, close, fuelDistance, fuelDistanceIcon, icon, messageContainer,
          messageDivider, messageText, messageTitle, operatorName, tenon, titleDivider,
          topContainer);
    }
    // The message carries the full package:type/entry resource name of the first missing id, so
    // the absent view can be traced to its layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
