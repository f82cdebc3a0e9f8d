/*
 * Binds the view_universal_scooter_debt_history_item layout: a LinearLayout root holding four text
 * views. Both inflate overloads inflate it and hand the root to bind. bind looks up the four text
 * views by id in a fixed order and returns a binding only if all are present. The first missing
 * one ends the search and is named in a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the view_universal_scooter_debt_history_item layout.
 */
public final class ViewUniversalScooterDebtHistoryItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. date, pan, price and receipt are text views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView pan;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView receipt;

  private ViewUniversalScooterDebtHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView date, @NonNull TextView pan, @NonNull TextView price, @NonNull TextView receipt) {
    this.rootView = rootView;
    this.date = date;
    this.pan = pan;
    this.price = price;
    this.receipt = receipt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUniversalScooterDebtHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUniversalScooterDebtHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false takes layout params from parent without attaching; addView
    // below attaches and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_universal_scooter_debt_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUniversalScooterDebtHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order date, pan, price, receipt. id is set before each, so breaking out
    // hands the failing id to the error code after the block.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.pan;
      TextView pan = ViewBindings.findChildViewById(rootView, id);
      if (pan == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.receipt;
      TextView receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root cast throws ClassCastException if
      // bind got anything other than a LinearLayout.
      return new ViewUniversalScooterDebtHistoryItemBinding((LinearLayout) rootView, date, pan, price, receipt);
    }
    // For example, with date and pan present but price absent, id is the price id and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
