/*
 * Binds the view_receipts_list_item layout: a ConstraintLayout root with two TextViews,
 * receiptDate and receiptPrice. Both inflate overloads end in bind, which finds receiptDate first
 * and then receiptPrice, and throws naming whichever one is missing first.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewReceiptsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView receiptDate;

  @NonNull
  public final TextView receiptPrice;

  private ViewReceiptsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView receiptDate, @NonNull TextView receiptPrice) {
    this.rootView = rootView;
    this.receiptDate = receiptDate;
    this.receiptPrice = receiptPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_receipts_list_item, parent, false);
    // When attachToParent is true, parent is required; a null parent with true fails at addView
    // with a NullPointerException, not with the missing-id error.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.receiptDate;
      TextView receiptDate = ViewBindings.findChildViewById(rootView, id);
      if (receiptDate == null) {
        break missingId;
      }

      id = R.id.receiptPrice;
      TextView receiptPrice = ViewBindings.findChildViewById(rootView, id);
      if (receiptPrice == null) {
        break missingId;
      }

      return new ViewReceiptsListItemBinding((ConstraintLayout) rootView, receiptDate,
          receiptPrice);
    }
    // For example, a layout that has receiptDate but lacks receiptPrice leaves id at
    // R.id.receiptPrice, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
