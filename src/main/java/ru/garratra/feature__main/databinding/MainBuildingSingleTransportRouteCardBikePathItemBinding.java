/*
 * Binds one bike-path step item: a ConstraintLayout root with distance, icon and name texts plus a
 * plain divider view. bind resolves four children by id in order and, once all are present, reuses
 * the root as the step field. So mainBuildingSingleTransportRouteCardBikePathItemStep and getRoot
 * refer to the same view. Any missing child aborts with an exception naming it, so a returned
 * binding always has every field set.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardBikePathItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardBikePathItemDistance;

  /**
   * Typed as a plain View, so only View methods are available without a cast. The lookup accepts
   * whatever view carries this id.
   */
  @NonNull
  public final View mainBuildingSingleTransportRouteCardBikePathItemDivider;

  /**
   * Declared as a MaterialTextView, not an ImageView, so the icon is set through the text view
   * API.
   */
  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardBikePathItemIcon;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardBikePathItemName;

  /**
   * Not a child lookup: this holds the root view itself, assigned in bind.
   */
  @NonNull
  public final ConstraintLayout mainBuildingSingleTransportRouteCardBikePathItemStep;

  private MainBuildingSingleTransportRouteCardBikePathItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardBikePathItemDistance,
      @NonNull View mainBuildingSingleTransportRouteCardBikePathItemDivider,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardBikePathItemIcon,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardBikePathItemName,
      @NonNull ConstraintLayout mainBuildingSingleTransportRouteCardBikePathItemStep) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardBikePathItemDistance = mainBuildingSingleTransportRouteCardBikePathItemDistance;
    this.mainBuildingSingleTransportRouteCardBikePathItemDivider = mainBuildingSingleTransportRouteCardBikePathItemDivider;
    this.mainBuildingSingleTransportRouteCardBikePathItemIcon = mainBuildingSingleTransportRouteCardBikePathItemIcon;
    this.mainBuildingSingleTransportRouteCardBikePathItemName = mainBuildingSingleTransportRouteCardBikePathItemName;
    this.mainBuildingSingleTransportRouteCardBikePathItemStep = mainBuildingSingleTransportRouteCardBikePathItemStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardBikePathItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardBikePathItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root. Any attaching happens
    // explicitly below.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___bike_path_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardBikePathItemBinding bind(
      @NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookups run distance, divider, icon, name. If the divider and name are both absent,
      // the message names the divider id, because the block exits at the first null.
      id = R.id.main__building_single_transport_route_card___bike_path_item___distance;
      MaterialTextView mainBuildingSingleTransportRouteCardBikePathItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBikePathItemDistance == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___bike_path_item__divider;
      View mainBuildingSingleTransportRouteCardBikePathItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBikePathItemDivider == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___bike_path_item___icon;
      MaterialTextView mainBuildingSingleTransportRouteCardBikePathItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBikePathItemIcon == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___bike_path_item___name;
      MaterialTextView mainBuildingSingleTransportRouteCardBikePathItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBikePathItemName == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never be reported missing. The cast fails
      // only if the root is not a ConstraintLayout.
      ConstraintLayout mainBuildingSingleTransportRouteCardBikePathItemStep = (ConstraintLayout) rootView;

      // The same ConstraintLayout instance goes in as both the root and the step field.
      return new MainBuildingSingleTransportRouteCardBikePathItemBinding((ConstraintLayout) rootView,
          mainBuildingSingleTransportRouteCardBikePathItemDistance,
          mainBuildingSingleTransportRouteCardBikePathItemDivider,
          mainBuildingSingleTransportRouteCardBikePathItemIcon,
          mainBuildingSingleTransportRouteCardBikePathItemName,
          mainBuildingSingleTransportRouteCardBikePathItemStep);
    }
    // Reached only through a break, with id set to the child that was not found. The error
    // surfaces as a NullPointerException whose message carries that child's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
