/*
 * Gives typed access to the debt-history item layout, whose root is a CardView, and to seven of
 * its children. Both inflate overloads end in bind. Bind looks up each child by id and, if every
 * child is present, builds the object through the private constructor. If a child is absent, it
 * throws a NullPointerException naming that id. The object keeps only final references, so it can
 * be created once per inflated view and reused.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewScooterDebtHistoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button checkButton;

  @NonNull
  public final TextView debtDate;

  @NonNull
  public final TextView debtPaymentPrice;

  @NonNull
  public final TextView debtPaymentTitle;

  @NonNull
  public final TextView debtTime;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final View viewSearchListItemDivider;

  /**
   * Private, so every instance comes from bind, after each argument has been found non-null.
   */
  private ViewScooterDebtHistoryItemBinding(@NonNull CardView rootView,
      @NonNull Button checkButton, @NonNull TextView debtDate,
      @NonNull TextView debtPaymentPrice, @NonNull TextView debtPaymentTitle,
      @NonNull TextView debtTime, @NonNull TextView paymentMethod,
      @NonNull View viewSearchListItemDivider) {
    this.rootView = rootView;
    this.checkButton = checkButton;
    this.debtDate = debtDate;
    this.debtPaymentPrice = debtPaymentPrice;
    this.debtPaymentTitle = debtPaymentTitle;
    this.debtTime = debtTime;
    this.paymentMethod = paymentMethod;
    this.viewSearchListItemDivider = viewSearchListItemDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScooterDebtHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScooterDebtHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent, and bind receives the view it expects.
    View root = inflater.inflate(R.layout.view_scooter_debt_history_item, parent, false);
    // If attachToParent is true and parent is null, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScooterDebtHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id just searched
    // for. The code after the block uses that id.
    missingId: {
      id = R.id.checkButton;
      Button checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.debtDate;
      TextView debtDate = ViewBindings.findChildViewById(rootView, id);
      if (debtDate == null) {
        break missingId;
      }

      id = R.id.debtPaymentPrice;
      TextView debtPaymentPrice = ViewBindings.findChildViewById(rootView, id);
      if (debtPaymentPrice == null) {
        break missingId;
      }

      id = R.id.debtPaymentTitle;
      TextView debtPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (debtPaymentTitle == null) {
        break missingId;
      }

      id = R.id.debtTime;
      TextView debtTime = ViewBindings.findChildViewById(rootView, id);
      if (debtTime == null) {
        break missingId;
      }

      id = R.id.paymentMethod;
      TextView paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.view_search_list_item__divider;
      View viewSearchListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchListItemDivider == null) {
        break missingId;
      }

      // The cast expects a CardView at the layout root; any other root type throws
      // ClassCastException.
      return new ViewScooterDebtHistoryItemBinding((CardView) rootView, checkButton, debtDate,
          debtPaymentPrice, debtPaymentTitle, debtTime, paymentMethod, viewSearchListItemDivider);
    }
    // Turns the numeric id into its full resource name, so the message names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
