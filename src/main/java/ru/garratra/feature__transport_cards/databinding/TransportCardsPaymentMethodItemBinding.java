/*
 * Wraps one payment-method row, rooted in a ConstraintLayout, with typed references to its icon
 * and title, a divider, and a delete area made of a nested ConstraintLayout with its own icon and
 * text. inflate builds the row and passes the root to bind, and bind can also wrap a row that is
 * already inflated. bind resolves the six ids in order and throws with the resource name of the
 * first one absent, so a returned binding has all of them.
 */
package ru.garratra.feature__transport_cards.databinding;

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

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsPaymentMethodItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the view it receives after the six lookups
   * pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The delete area as a whole; its icon and text below are separate fields.
   */
  @NonNull
  public final ConstraintLayout transportCardsPaymentMethodItemDelete;

  @NonNull
  public final ImageView transportCardsPaymentMethodItemDeleteIcon;

  @NonNull
  public final MaterialTextView transportCardsPaymentMethodItemDeleteText;

  /**
   * Typed as plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View transportCardsPaymentMethodItemDivider;

  @NonNull
  public final ImageView transportCardsPaymentMethodItemIcon;

  @NonNull
  public final MaterialTextView transportCardsPaymentMethodItemTitle;

  /**
   * Private; only bind constructs instances, passing non-null views.
   */
  private TransportCardsPaymentMethodItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout transportCardsPaymentMethodItemDelete,
      @NonNull ImageView transportCardsPaymentMethodItemDeleteIcon,
      @NonNull MaterialTextView transportCardsPaymentMethodItemDeleteText,
      @NonNull View transportCardsPaymentMethodItemDivider,
      @NonNull ImageView transportCardsPaymentMethodItemIcon,
      @NonNull MaterialTextView transportCardsPaymentMethodItemTitle) {
    this.rootView = rootView;
    this.transportCardsPaymentMethodItemDelete = transportCardsPaymentMethodItemDelete;
    this.transportCardsPaymentMethodItemDeleteIcon = transportCardsPaymentMethodItemDeleteIcon;
    this.transportCardsPaymentMethodItemDeleteText = transportCardsPaymentMethodItemDeleteText;
    this.transportCardsPaymentMethodItemDivider = transportCardsPaymentMethodItemDivider;
    this.transportCardsPaymentMethodItemIcon = transportCardsPaymentMethodItemIcon;
    this.transportCardsPaymentMethodItemTitle = transportCardsPaymentMethodItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsPaymentMethodItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the row gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsPaymentMethodItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the row's root, which bind must cast; for a list
    // parent, passing it here gives the row correct layout params without adding it.
    View root = inflater.inflate(R.layout.transport_cards___payment_method__item, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsPaymentMethodItemBinding bind(@NonNull View rootView) {
    // Outside the labelled block so the failing id is readable after break.
    int id;
    // Stops at the first id not found in this order. For example, a row with the delete area but
    // no delete icon reports the icon id and skips the text, divider, icon and title.
    missingId: {
      id = R.id.transport_cards___payment_method__item__delete;
      ConstraintLayout transportCardsPaymentMethodItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPaymentMethodItemDelete == null) {
        break missingId;
      }

      // The delete icon and text are looked up from the row root, not from the delete container,
      // so they are found wherever they sit in the tree under the root.
      id = R.id.transport_cards___payment_method__item__delete__icon;
      ImageView transportCardsPaymentMethodItemDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPaymentMethodItemDeleteIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___payment_method__item__delete__text;
      MaterialTextView transportCardsPaymentMethodItemDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPaymentMethodItemDeleteText == null) {
        break missingId;
      }

      id = R.id.transport_cards___payment_method__item__divider;
      View transportCardsPaymentMethodItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPaymentMethodItemDivider == null) {
        break missingId;
      }

      id = R.id.transport_cards___payment_method__item__icon;
      ImageView transportCardsPaymentMethodItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPaymentMethodItemIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___payment_method__item__title;
      MaterialTextView transportCardsPaymentMethodItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPaymentMethodItemTitle == null) {
        break missingId;
      }

      // Reached only after all six views were found.
      return new TransportCardsPaymentMethodItemBinding((ConstraintLayout) rootView,
          transportCardsPaymentMethodItemDelete, transportCardsPaymentMethodItemDeleteIcon,
          transportCardsPaymentMethodItemDeleteText, transportCardsPaymentMethodItemDivider,
          transportCardsPaymentMethodItemIcon, transportCardsPaymentMethodItemTitle);
    }
    // The failing id becomes a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
