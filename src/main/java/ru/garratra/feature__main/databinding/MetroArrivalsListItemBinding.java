/*
 * Binds the metro arrivals list item layout: a ConstraintLayout root with a title TextView, a
 * WagonCongestionCarriageLineView, two more TextViews and a LinearLayout. The inflate overloads
 * inflate the layout and pass the root to bind. bind finds the five children by ID in a fixed
 * order. The root is exposed twice, through getRoot and as itemParentView, which refer to the same
 * object. Any missing child makes bind throw, so no instance is ever built with a null field.
 */
package ru.garratra.feature__main.databinding;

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

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.ui.common.WagonCongestionCarriageLineView;

public final class MetroArrivalsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID: bind fills this with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout itemParentView;

  @NonNull
  public final TextView titleText;

  /**
   * findChildViewById returns a generic type that is cast to this custom class on assignment. A
   * view of another class under this ID fails with ClassCastException.
   */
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
      @NonNull WagonCongestionCarriageLineView wagonCarriageLine,
      @NonNull TextView wagonChange, @NonNull TextView wagonCongestion,
      @NonNull LinearLayout wagonsLayout) {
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
    // attachToRoot is false, so the returned view is the item's own root, not the parent.
    View root = inflater.inflate(R.layout.metro_arrivals_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroArrivalsListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists. id needs no value yet, because no break
      // can happen before its first assignment.
      ConstraintLayout itemParentView = (ConstraintLayout) rootView;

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
      // The last lookup: if only wagonsLayout is missing, the four earlier views were found and
      // then dropped, and the message names wagonsLayout.
      LinearLayout wagonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (wagonsLayout == null) {
        break missingId;
      }

      // rootView and itemParentView receive the same object, cast twice from one reference.
      return new MetroArrivalsListItemBinding((ConstraintLayout) rootView, itemParentView, titleText,
          wagonCarriageLine, wagonChange, wagonCongestion, wagonsLayout);
    }
    // id holds the last ID assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
