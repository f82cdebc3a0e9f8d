/*
 * Binds an inflated card layout whose root is a MaterialCardView to typed references for that
 * card, its icon and its text. The inflate overloads create the view tree and pass its root to
 * bind. bind casts the root first, then looks up the two children. It builds the object only when
 * both are found and otherwise throws naming the missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class CarsharingRedesignPaymentCardAddItemBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView rather than a layout class because the root of this layout is the
   * card itself.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, obtained by casting the root instead of by an id lookup.
   */
  @NonNull
  public final MaterialCardView carsharingRedesignPaymentCardAddItemContainer;

  @NonNull
  public final ImageView carsharingRedesignPaymentCardAddItemIcon;

  @NonNull
  public final MaterialTextView carsharingRedesignPaymentCardAddItemText;

  private CarsharingRedesignPaymentCardAddItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView carsharingRedesignPaymentCardAddItemContainer,
      @NonNull ImageView carsharingRedesignPaymentCardAddItemIcon,
      @NonNull MaterialTextView carsharingRedesignPaymentCardAddItemText) {
    this.rootView = rootView;
    this.carsharingRedesignPaymentCardAddItemContainer = carsharingRedesignPaymentCardAddItemContainer;
    this.carsharingRedesignPaymentCardAddItemIcon = carsharingRedesignPaymentCardAddItemIcon;
    this.carsharingRedesignPaymentCardAddItemText = carsharingRedesignPaymentCardAddItemText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsharingRedesignPaymentCardAddItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingRedesignPaymentCardAddItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A null parent with attachToParent true throws
    // NullPointerException at the addView call below.
    View root = inflater.inflate(R.layout.carsharing__redesign__payment_card__add___item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingRedesignPaymentCardAddItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a MaterialCardView throws ClassCastException
      // even when both children exist.
      MaterialCardView carsharingRedesignPaymentCardAddItemContainer = (MaterialCardView) rootView;

      id = R.id.carsharingRedesignPaymentCardAddItemIcon;
      ImageView carsharingRedesignPaymentCardAddItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRedesignPaymentCardAddItemIcon == null) {
        break missingId;
      }

      id = R.id.carsharingRedesignPaymentCardAddItemText;
      MaterialTextView carsharingRedesignPaymentCardAddItemText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRedesignPaymentCardAddItemText == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as the container field, so both fields
      // refer to the same card.
      return new CarsharingRedesignPaymentCardAddItemBinding((MaterialCardView) rootView,
          carsharingRedesignPaymentCardAddItemContainer, carsharingRedesignPaymentCardAddItemIcon,
          carsharingRedesignPaymentCardAddItemText);
    }
    // If the icon is present but the text is missing, id holds the text id, and getResourceName
    // gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
