/*
 * Holds direct references to the views of the car route item layout: a LinearLayout root with two
 * MaterialTextView children, details and time. Both inflate overloads build that layout and hand
 * its root to bind, which looks up each child by ID once and stores it in an immutable holder.
 * Callers then reach the text views through fields instead of repeated searches. If a child is
 * absent, bind throws a NullPointerException naming the first ID it could not find.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainCarRouteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView mainCarRouteItemDetails;

  @NonNull
  public final MaterialTextView mainCarRouteItemTime;

  private MainCarRouteItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView mainCarRouteItemDetails,
      @NonNull MaterialTextView mainCarRouteItemTime) {
    this.rootView = rootView;
    this.mainCarRouteItemDetails = mainCarRouteItemDetails;
    this.mainCarRouteItemTime = mainCarRouteItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCarRouteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCarRouteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply only layout params; attaching
    // happens explicitly below, so a non-null parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main__car_route___item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCarRouteItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the null check, so breaking out of the labeled block
    // leaves id holding the missing ID. Details is checked before time, so if both are absent the
    // message names details.
    missingId: {
      id = R.id.main___car_route_item__details;
      MaterialTextView mainCarRouteItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (mainCarRouteItemDetails == null) {
        break missingId;
      }

      id = R.id.main___car_route_item__time;
      MaterialTextView mainCarRouteItemTime = ViewBindings.findChildViewById(rootView, id);
      if (mainCarRouteItemTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new MainCarRouteItemBinding((LinearLayout) rootView, mainCarRouteItemDetails,
          mainCarRouteItemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
