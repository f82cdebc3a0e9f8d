/*
 * Wraps the short route-card item layout and gives typed references to its views: the
 * forDisabledIcon image and forDisabledInformation layout, two dividers, an ecology-leaf image, a
 * for-disabled image, and left and right text values. Callers either use inflate, which builds the
 * layout and passes its root to bind, or call bind on a view that is already inflated. bind looks
 * up each required child once, and the binding keeps those references in final fields for as long
 * as the caller holds it. If any child is absent, bind throws instead of returning a partial
 * binding.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardShortItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView forDisabledIcon;

  @NonNull
  public final ConstraintLayout forDisabledInformation;

  /**
   * The root ConstraintLayout itself rather than a child, so it and getRoot() return the same
   * view.
   */
  @NonNull
  public final ConstraintLayout mainBuildingSingleTransportRouteCardShortItemContainer;

  @NonNull
  public final View mainBuildingSingleTransportRouteCardShortItemDivider;

  @NonNull
  public final View mainBuildingSingleTransportRouteCardShortItemDivider2;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardShortItemEcologyLeaf;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardShortItemForDisabled;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardShortItemLeftValue;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardShortItemRightValue;

  private MainBuildingSingleTransportRouteCardShortItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView forDisabledIcon, @NonNull ConstraintLayout forDisabledInformation,
      @NonNull ConstraintLayout mainBuildingSingleTransportRouteCardShortItemContainer,
      @NonNull View mainBuildingSingleTransportRouteCardShortItemDivider,
      @NonNull View mainBuildingSingleTransportRouteCardShortItemDivider2,
      @NonNull ImageView mainBuildingSingleTransportRouteCardShortItemEcologyLeaf,
      @NonNull ImageView mainBuildingSingleTransportRouteCardShortItemForDisabled,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardShortItemLeftValue,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardShortItemRightValue) {
    this.rootView = rootView;
    this.forDisabledIcon = forDisabledIcon;
    this.forDisabledInformation = forDisabledInformation;
    this.mainBuildingSingleTransportRouteCardShortItemContainer = mainBuildingSingleTransportRouteCardShortItemContainer;
    this.mainBuildingSingleTransportRouteCardShortItemDivider = mainBuildingSingleTransportRouteCardShortItemDivider;
    this.mainBuildingSingleTransportRouteCardShortItemDivider2 = mainBuildingSingleTransportRouteCardShortItemDivider2;
    this.mainBuildingSingleTransportRouteCardShortItemEcologyLeaf = mainBuildingSingleTransportRouteCardShortItemEcologyLeaf;
    this.mainBuildingSingleTransportRouteCardShortItemForDisabled = mainBuildingSingleTransportRouteCardShortItemForDisabled;
    this.mainBuildingSingleTransportRouteCardShortItemLeftValue = mainBuildingSingleTransportRouteCardShortItemLeftValue;
    this.mainBuildingSingleTransportRouteCardShortItemRightValue = mainBuildingSingleTransportRouteCardShortItemRightValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root captured by bind, so repeated calls never inflate or search again.
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent from which to build layout params for the
    // root; they are set only when the caller adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attachToRoot is false so inflate returns the layout's own root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___short_item, parent, false);
    // A true attachToParent needs a non-null parent; with null the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails and the break jumps out, id still names
    // the view that was missing, and the error reports the first absent view in this order.
    int id;
    missingId: {
      id = R.id.forDisabledIcon;
      // Searches the views under the root for the id and returns null rather than throwing when
      // nothing matches.
      ImageView forDisabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (forDisabledIcon == null) {
        break missingId;
      }

      id = R.id.forDisabledInformation;
      ConstraintLayout forDisabledInformation = ViewBindings.findChildViewById(rootView, id);
      if (forDisabledInformation == null) {
        break missingId;
      }

      // Taken by casting the root instead of by lookup because the container is the root; a root
      // of any other type fails here with ClassCastException, after the two for-disabled lookups
      // have already succeeded.
      ConstraintLayout main__buildingSingleTransportRouteCardShortItemContainer = (ConstraintLayout) rootView;

      id = R.id.main__building_single_transport_route_card___short_item__divider;
      View mainBuildingSingleTransportRouteCardShortItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemDivider == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___short_item__divider2;
      View mainBuildingSingleTransportRouteCardShortItemDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemDivider2 == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___short_item__ecology_leaf;
      ImageView mainBuildingSingleTransportRouteCardShortItemEcologyLeaf = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemEcologyLeaf == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___short_item__for_disabled;
      ImageView mainBuildingSingleTransportRouteCardShortItemForDisabled = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemForDisabled == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___short_item__left_value;
      MaterialTextView mainBuildingSingleTransportRouteCardShortItemLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemLeftValue == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___short_item__right_value;
      MaterialTextView mainBuildingSingleTransportRouteCardShortItemRightValue = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemRightValue == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so each @NonNull field receives a real
      // view.
      return new MainBuildingSingleTransportRouteCardShortItemBinding((ConstraintLayout) rootView,
          forDisabledIcon, forDisabledInformation, main__buildingSingleTransportRouteCardShortItemContainer,
          mainBuildingSingleTransportRouteCardShortItemDivider, mainBuildingSingleTransportRouteCardShortItemDivider2,
          mainBuildingSingleTransportRouteCardShortItemEcologyLeaf, mainBuildingSingleTransportRouteCardShortItemForDisabled,
          mainBuildingSingleTransportRouteCardShortItemLeftValue, mainBuildingSingleTransportRouteCardShortItemRightValue);
    }
    // For example, if only the divider2 lookup returns null, id still holds that divider2 id and
    // the message ends with its full resource name, in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
