/*
 * Binds history_item, a layout with a ConstraintLayout root, one ImageView and four TextViews,
 * including moneyHistory and textTime. Callers either inflate it, optionally into a parent, or
 * bind an existing tree. bind checks each ID in turn, and the private constructor just records the
 * views it found, so every field is set once and is non-null.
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

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSale;

  @NonNull
  public final TextView internet;

  @NonNull
  public final TextView moneyHistory;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView titleSale;

  /**
   * Private; bind is the only caller.
   */
  private HistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageSale,
      @NonNull TextView internet, @NonNull TextView moneyHistory, @NonNull TextView textTime,
      @NonNull TextView titleSale) {
    this.rootView = rootView;
    this.imageSale = imageSale;
    this.internet = internet;
    this.moneyHistory = moneyHistory;
    this.textTime = textTime;
    this.titleSale = titleSale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; attachToParent separately decides
    // whether addView runs, and addView needs a non-null parent.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // Survives the labelled block so the exception below can name the failed lookup.
    int id;
    missingId: {
      id = R.id.imageSale;
      ImageView imageSale = ViewBindings.findChildViewById(rootView, id);
      if (imageSale == null) {
        break missingId;
      }

      id = R.id.internet;
      TextView internet = ViewBindings.findChildViewById(rootView, id);
      if (internet == null) {
        break missingId;
      }

      id = R.id.moneyHistory;
      TextView moneyHistory = ViewBindings.findChildViewById(rootView, id);
      if (moneyHistory == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.titleSale;
      TextView titleSale = ViewBindings.findChildViewById(rootView, id);
      if (titleSale == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws even though every child
      // was found.
      return new HistoryItemBinding((ConstraintLayout) rootView, imageSale, internet, moneyHistory,
          textTime, titleSale);
    }
    // For example, a layout lacking textTime fails after moneyHistory succeeds, and titleSale is
    // never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
