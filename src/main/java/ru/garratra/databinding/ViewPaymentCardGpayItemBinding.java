/*
 * Binds a payment card row whose ConstraintLayout root holds a TextView and an ImageView. inflate
 * builds the row and passes it to bind, which finds both children by id, and getRoot returns the
 * ConstraintLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPaymentCardGpayItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentCardItemText;

  @NonNull
  public final ImageView paymentCardSelected;

  /**
   * Private; only bind creates instances, after both lookups have returned non-null.
   */
  private ViewPaymentCardGpayItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentCardItemText, @NonNull ImageView paymentCardSelected) {
    this.rootView = rootView;
    this.paymentCardItemText = paymentCardItemText;
    this.paymentCardSelected = paymentCardSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentCardGpayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentCardGpayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The explicit addView attaches, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_payment_card_gpay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentCardGpayItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child view; id then names it.
    int id;
    missingId: {
      id = R.id.paymentCardItemText;
      TextView paymentCardItemText = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardItemText == null) {
        break missingId;
      }

      id = R.id.paymentCardSelected;
      // With the text found but the ImageView absent, id is R.id.paymentCardSelected when the
      // block ends, and the message names it.
      ImageView paymentCardSelected = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardSelected == null) {
        break missingId;
      }

      // This root is cast to ConstraintLayout rather than LinearLayout, so a tree with a
      // LinearLayout root fails here with ClassCastException.
      return new ViewPaymentCardGpayItemBinding((ConstraintLayout) rootView, paymentCardItemText,
          paymentCardSelected);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
