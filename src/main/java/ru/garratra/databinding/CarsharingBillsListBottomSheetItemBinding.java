/*
 * Wraps an inflated list item layout in an object holding typed references to its root, divider,
 * open-bill text and price text. Both inflate overloads build the view tree and hand its root to
 * bind. Callers can also call bind on a view they already have. bind resolves every child once and
 * stops on the first one it cannot find, so the private constructor only receives views that were
 * found.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class CarsharingBillsListBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout carsharingBillsListItemContainer;

  @NonNull
  public final View carsharingBillsListItemDivider1;

  @NonNull
  public final MaterialTextView carsharingBillsListItemOpenBillButton;

  @NonNull
  public final MaterialTextView carsharingBillsListItemPriceText;

  private CarsharingBillsListBottomSheetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carsharingBillsListItemContainer,
      @NonNull View carsharingBillsListItemDivider1,
      @NonNull MaterialTextView carsharingBillsListItemOpenBillButton,
      @NonNull MaterialTextView carsharingBillsListItemPriceText) {
    this.rootView = rootView;
    this.carsharingBillsListItemContainer = carsharingBillsListItemContainer;
    this.carsharingBillsListItemDivider1 = carsharingBillsListItemDivider1;
    this.carsharingBillsListItemOpenBillButton = carsharingBillsListItemOpenBillButton;
    this.carsharingBillsListItemPriceText = carsharingBillsListItemPriceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsharingBillsListBottomSheetItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingBillsListBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below, so here the parent only supplies layout
    // params. With attachToParent true and a null parent, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.carsharing__bills_list__bottom_sheet__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingBillsListBottomSheetItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // before any child lookup runs.
      ConstraintLayout carsharingBillsListItemContainer = (ConstraintLayout) rootView;

      id = R.id.carsharingBillsListItemDivider1;
      // findChildViewById returns null when no view under rootView has this id, which leads to the
      // break below.
      View carsharingBillsListItemDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (carsharingBillsListItemDivider1 == null) {
        break missingId;
      }

      id = R.id.carsharingBillsListItemOpenBillButton;
      MaterialTextView carsharingBillsListItemOpenBillButton = ViewBindings.findChildViewById(rootView, id);
      if (carsharingBillsListItemOpenBillButton == null) {
        break missingId;
      }

      id = R.id.carsharingBillsListItemPriceText;
      MaterialTextView carsharingBillsListItemPriceText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingBillsListItemPriceText == null) {
        break missingId;
      }

      return new CarsharingBillsListBottomSheetItemBinding((ConstraintLayout) rootView,
          carsharingBillsListItemContainer, carsharingBillsListItemDivider1,
          carsharingBillsListItemOpenBillButton, carsharingBillsListItemPriceText);
    }
    // Reached only after a break, while id still holds the failed lookup. For example, if the
    // open-bill and price views are both absent, the button id was set and checked first, so its
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
