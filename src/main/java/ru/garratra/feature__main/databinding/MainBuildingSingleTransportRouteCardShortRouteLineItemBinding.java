/*
 * Wraps a layout whose root is a single MaterialTextView, one entry in the short route line. No
 * children are looked up, so bind succeeds for any MaterialTextView root and gives the same view
 * under both getRoot and the item field.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardShortRouteLineItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * Same object as rootView; the layout has no children to bind.
   */
  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardShortRouteLineItem;

  private MainBuildingSingleTransportRouteCardShortRouteLineItemBinding(
      @NonNull MaterialTextView rootView,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardShortRouteLineItem) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardShortRouteLineItem = mainBuildingSingleTransportRouteCardShortRouteLineItem;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortRouteLineItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortRouteLineItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the text view itself, which bind needs to cast;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___short_route_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortRouteLineItemBinding bind(
      @NonNull View rootView) {
    // Throws a NullPointerException naming rootView when a null slips past the annotation, before
    // the cast would fail less clearly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here; there is no missing-id error
    // path in this binding.
    MaterialTextView mainBuildingSingleTransportRouteCardShortRouteLineItem = (MaterialTextView) rootView;

    return new MainBuildingSingleTransportRouteCardShortRouteLineItemBinding((MaterialTextView) rootView,
        mainBuildingSingleTransportRouteCardShortRouteLineItem);
  }
}
