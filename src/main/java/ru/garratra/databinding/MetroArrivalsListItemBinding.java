/*
 * Wraps the metro_arrivals_list_item layout, whose root is a ConstraintLayout, in an object
 * holding that root and five child views found by id. inflate builds the tree and passes it to
 * bind. bind fills the fields or throws NullPointerException naming the first id it cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.feature__main.ui.common.WagonCongestionCarriageLineView;

public final class MetroArrivalsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind takes it from the root by cast rather than by
   * lookup.
   */
  @NonNull
  public final ConstraintLayout itemParentView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WagonCongestionCarriageLineView wagonCarriageLine;

  @NonNull
  public final TextView wagonChange;

  @NonNull
  public final TextView wagonCongestion;

  @NonNull
  public final LinearLayout wagonsLayout;

  private MetroArrivalsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemParentView, @NonNull TextView titleText,
      @NonNull WagonCongestionCarriageLineView wagonCarriageLine, @NonNull TextView wagonChange,
      @NonNull TextView wagonCongestion, @NonNull LinearLayout wagonsLayout) {
    this.rootView = rootView;
    this.itemParentView = itemParentView;
    this.titleText = titleText;
    this.wagonCarriageLine = wagonCarriageLine;
    this.wagonChange = wagonChange;
    this.wagonCongestion = wagonCongestion;
    this.wagonsLayout = wagonsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroArrivalsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroArrivalsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive the root's layout parameters; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.metro_arrivals_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because both the itemParentView step and the constructor
   * cast it.
   */
  @NonNull
  public static MetroArrivalsListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before id is ever set or read.
      ConstraintLayout itemParentView = (ConstraintLayout) rootView;

      // From here on, id is set before each lookup; if titleText and wagonCarriageLine are found
      // but wagonChange is not, the block is left with id equal to R.id.wagonChange.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.wagonCarriageLine;
      WagonCongestionCarriageLineView wagonCarriageLine = ViewBindings.findChildViewById(rootView, id);
      if (wagonCarriageLine == null) {
        break missingId;
      }

      id = R.id.wagonChange;
      TextView wagonChange = ViewBindings.findChildViewById(rootView, id);
      if (wagonChange == null) {
        break missingId;
      }

      id = R.id.wagonCongestion;
      TextView wagonCongestion = ViewBindings.findChildViewById(rootView, id);
      if (wagonCongestion == null) {
        break missingId;
      }

      id = R.id.wagonsLayout;
      LinearLayout wagonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (wagonsLayout == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as itemParentView, so getRoot() and
      // itemParentView return the same view.
      return new MetroArrivalsListItemBinding((ConstraintLayout) rootView, itemParentView, titleText,
          wagonCarriageLine, wagonChange, wagonCongestion, wagonsLayout);
    }
    // Converts the id held at the break into its resource name, so the error names the view rather
    // than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
