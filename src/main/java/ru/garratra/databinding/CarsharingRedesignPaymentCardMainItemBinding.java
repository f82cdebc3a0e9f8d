/*
 * Wraps a card item layout so callers reach its icon, card number text and label text through
 * typed fields instead of repeated ID lookups. Both inflate overloads inflate the layout and end
 * in bind, and bind can also be called on a tree inflated elsewhere. bind looks up each required
 * child by ID in field order and throws on the first one that is absent, so callers get either a
 * complete holder or an exception. The root card is stored twice, as rootView for getRoot and as
 * the container field, and both hold the same object.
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

public final class CarsharingRedesignPaymentCardMainItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which returns it typed
   * as the card so callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView carsharingRedesignPaymentCardMainCardIcon;

  @NonNull
  public final MaterialTextView carsharingRedesignPaymentCardMainItemCardNumber;

  @NonNull
  public final MaterialCardView carsharingRedesignPaymentCardMainItemContainer;

  @NonNull
  public final MaterialTextView carsharingRedesignPaymentCardMainItemText;

  /**
   * Private so that every instance comes from bind, after each argument has passed its null check.
   */
  private CarsharingRedesignPaymentCardMainItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView carsharingRedesignPaymentCardMainCardIcon,
      @NonNull MaterialTextView carsharingRedesignPaymentCardMainItemCardNumber,
      @NonNull MaterialCardView carsharingRedesignPaymentCardMainItemContainer,
      @NonNull MaterialTextView carsharingRedesignPaymentCardMainItemText) {
    this.rootView = rootView;
    this.carsharingRedesignPaymentCardMainCardIcon = carsharingRedesignPaymentCardMainCardIcon;
    this.carsharingRedesignPaymentCardMainItemCardNumber = carsharingRedesignPaymentCardMainItemCardNumber;
    this.carsharingRedesignPaymentCardMainItemContainer = carsharingRedesignPaymentCardMainItemContainer;
    this.carsharingRedesignPaymentCardMainItemText = carsharingRedesignPaymentCardMainItemText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsharingRedesignPaymentCardMainItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams derived from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingRedesignPaymentCardMainItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build LayoutParams that match
    // the parent type, while the attaching is left to the step below; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.carsharing__redesign__payment_card__main___item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingRedesignPaymentCardMainItemBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.carsharingRedesignPaymentCardMainCardIcon;
      ImageView carsharingRedesignPaymentCardMainCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRedesignPaymentCardMainCardIcon == null) {
        break missingId;
      }

      id = R.id.carsharingRedesignPaymentCardMainItemCardNumber;
      MaterialTextView carsharingRedesignPaymentCardMainItemCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRedesignPaymentCardMainItemCardNumber == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than searched, because the child lookup
      // scans only below rootView; a root that is not a MaterialCardView throws ClassCastException
      // here, after the icon and number lookups have passed.
      MaterialCardView carsharingRedesignPaymentCardMainItemContainer = (MaterialCardView) rootView;

      id = R.id.carsharingRedesignPaymentCardMainItemText;
      MaterialTextView carsharingRedesignPaymentCardMainItemText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRedesignPaymentCardMainItemText == null) {
        break missingId;
      }

      return new CarsharingRedesignPaymentCardMainItemBinding((MaterialCardView) rootView,
          carsharingRedesignPaymentCardMainCardIcon, carsharingRedesignPaymentCardMainItemCardNumber,
          carsharingRedesignPaymentCardMainItemContainer, carsharingRedesignPaymentCardMainItemText);
    }
    // Reached only through a break, so id still holds the ID whose lookup failed; getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
