/*
 * Binds the activity_aeroexpress_payment_status layout's ten child views to typed fields: two
 * buttons, three Material text views, three image views, a Material card and a ConstraintLayout.
 * Both inflate overloads end in bind, which checks each ID in a fixed order. It builds the binding
 * through the private constructor only after all ten are found; the first one absent ends bind
 * with an exception naming it. The fields are public and final, so callers read the views directly
 * once bind returns.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ActivityAeroexpressPaymentStatusBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot as ConstraintLayout, the class bind casts the root to, so
   * callers get the concrete layout type without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button aeroexpressPaymentCloseButton;

  @NonNull
  public final Button aeroexpressPaymentWriteToSupportButton;

  @NonNull
  public final MaterialTextView paymentAeroexpressAttentionBody;

  @NonNull
  public final MaterialTextView paymentAeroexpressAttentionHeader;

  @NonNull
  public final ImageView paymentAeroexpressAttentionIcon;

  @NonNull
  public final MaterialTextView paymentAeroexpressGeneralStatusText;

  @NonNull
  public final MaterialCardView paymentAeroexpressInfoCard;

  @NonNull
  public final ImageView paymentAeroexpressPaymentStatusIcon;

  /**
   * A ConstraintLayout found beneath the root, so it is a different view from rootView. Its close
   * icon is bound separately as paymentAeroexpressTopBarCloseButton.
   */
  @NonNull
  public final ConstraintLayout paymentAeroexpressTopBar;

  @NonNull
  public final ImageView paymentAeroexpressTopBarCloseButton;

  /**
   * Private so only bind creates instances, after every argument has passed its null check.
   */
  private ActivityAeroexpressPaymentStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button aeroexpressPaymentCloseButton,
      @NonNull Button aeroexpressPaymentWriteToSupportButton,
      @NonNull MaterialTextView paymentAeroexpressAttentionBody,
      @NonNull MaterialTextView paymentAeroexpressAttentionHeader,
      @NonNull ImageView paymentAeroexpressAttentionIcon,
      @NonNull MaterialTextView paymentAeroexpressGeneralStatusText,
      @NonNull MaterialCardView paymentAeroexpressInfoCard,
      @NonNull ImageView paymentAeroexpressPaymentStatusIcon,
      @NonNull ConstraintLayout paymentAeroexpressTopBar,
      @NonNull ImageView paymentAeroexpressTopBarCloseButton) {
    this.rootView = rootView;
    this.aeroexpressPaymentCloseButton = aeroexpressPaymentCloseButton;
    this.aeroexpressPaymentWriteToSupportButton = aeroexpressPaymentWriteToSupportButton;
    this.paymentAeroexpressAttentionBody = paymentAeroexpressAttentionBody;
    this.paymentAeroexpressAttentionHeader = paymentAeroexpressAttentionHeader;
    this.paymentAeroexpressAttentionIcon = paymentAeroexpressAttentionIcon;
    this.paymentAeroexpressGeneralStatusText = paymentAeroexpressGeneralStatusText;
    this.paymentAeroexpressInfoCard = paymentAeroexpressInfoCard;
    this.paymentAeroexpressPaymentStatusIcon = paymentAeroexpressPaymentStatusIcon;
    this.paymentAeroexpressTopBar = paymentAeroexpressTopBar;
    this.paymentAeroexpressTopBarCloseButton = paymentAeroexpressTopBarCloseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAeroexpressPaymentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAeroexpressPaymentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent, which is
    // what bind must receive; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_aeroexpress_payment_status, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent here makes addView
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAeroexpressPaymentStatusBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Resource IDs use double underscores while fields are camel-cased, so
      // aeroexpress__payment__close__button maps to aeroexpressPaymentCloseButton. The two
      // spellings must stay paired when either one changes.
      id = R.id.aeroexpress__payment__close__button;
      Button aeroexpressPaymentCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressPaymentCloseButton == null) {
        break missingId;
      }

      id = R.id.aeroexpress__payment__write_to_support__button;
      Button aeroexpressPaymentWriteToSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressPaymentWriteToSupportButton == null) {
        break missingId;
      }

      id = R.id.payment__aeroexpress__attention__body;
      // findChildViewById is generic, so its result is assigned straight to MaterialTextView. A
      // view with this ID but another class fails with ClassCastException, not through the
      // missing-view path.
      MaterialTextView paymentAeroexpressAttentionBody = ViewBindings.findChildViewById(rootView, id);
      if (paymentAeroexpressAttentionBody == null) {
        break missingId;
      }

      id = R.id.payment__aeroexpress__attention__header;
      MaterialTextView paymentAeroexpressAttentionHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentAeroexpressAttentionHeader == null) {
        break missingId;
      }

      id = R.id.payment__aeroexpress__attention__icon;
      ImageView paymentAeroexpressAttentionIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentAeroexpressAttentionIcon == null) {
        break missingId;
      }

      id = R.id.payment__aeroexpress__general_status__text;
      MaterialTextView paymentAeroexpressGeneralStatusText = ViewBindings.findChildViewById(rootView, id);
      if (paymentAeroexpressGeneralStatusText == null) {
        break missingId;
      }

      id = R.id.payment__aeroexpress__info_card;
      MaterialCardView paymentAeroexpressInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentAeroexpressInfoCard == null) {
        break missingId;
      }

      id = R.id.payment__aeroexpress__payment_status__icon;
      ImageView paymentAeroexpressPaymentStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentAeroexpressPaymentStatusIcon == null) {
        break missingId;
      }

      id = R.id.payment__aeroexpress__top_bar;
      ConstraintLayout paymentAeroexpressTopBar = ViewBindings.findChildViewById(rootView, id);
      if (paymentAeroexpressTopBar == null) {
        break missingId;
      }

      id = R.id.payment__aeroexpress__top_bar__close_button;
      ImageView paymentAeroexpressTopBarCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentAeroexpressTopBarCloseButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout's top element to
      // be a ConstraintLayout.
      return new ActivityAeroexpressPaymentStatusBinding((ConstraintLayout) rootView,
          aeroexpressPaymentCloseButton, aeroexpressPaymentWriteToSupportButton,
          paymentAeroexpressAttentionBody, paymentAeroexpressAttentionHeader,
          paymentAeroexpressAttentionIcon, paymentAeroexpressGeneralStatusText,
          paymentAeroexpressInfoCard, paymentAeroexpressPaymentStatusIcon, paymentAeroexpressTopBar,
          paymentAeroexpressTopBarCloseButton);
    }
    // id still holds the last ID tried. For example, if the card is absent the message names
    // payment__aeroexpress__info_card, and the three lookups after it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
