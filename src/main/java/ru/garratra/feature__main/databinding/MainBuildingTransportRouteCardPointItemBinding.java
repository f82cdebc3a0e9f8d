/*
 * Binds one route-point row: six child views (text, an icon and two buttons) are found by id under
 * a ConstraintLayout root and held in final public fields for callers to fill and wire. Both
 * inflate overloads end in bind. bind checks the children one after another and either returns a
 * complete binding or throws, naming the first missing id. Callers keep the binding and reach the
 * row's top view through getRoot.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

/**
 * Instances come only from bind because the constructor is private, so every field is non-null
 * once a caller holds one.
 */
public final class MainBuildingTransportRouteCardPointItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainBuildingTransportRouteCardPointItemAddress;

  @NonNull
  public final MaterialButton mainBuildingTransportRouteCardPointItemDelete;

  @NonNull
  public final MaterialButton mainBuildingTransportRouteCardPointItemDrag;

  @NonNull
  public final ImageView mainBuildingTransportRouteCardPointItemIcon;

  @NonNull
  public final MaterialTextView mainBuildingTransportRouteCardPointItemLabel;

  @NonNull
  public final MaterialTextView mainBuildingTransportRouteCardPointItemPointLetter;

  private MainBuildingTransportRouteCardPointItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainBuildingTransportRouteCardPointItemAddress,
      @NonNull MaterialButton mainBuildingTransportRouteCardPointItemDelete,
      @NonNull MaterialButton mainBuildingTransportRouteCardPointItemDrag,
      @NonNull ImageView mainBuildingTransportRouteCardPointItemIcon,
      @NonNull MaterialTextView mainBuildingTransportRouteCardPointItemLabel,
      @NonNull MaterialTextView mainBuildingTransportRouteCardPointItemPointLetter) {
    this.rootView = rootView;
    this.mainBuildingTransportRouteCardPointItemAddress = mainBuildingTransportRouteCardPointItemAddress;
    this.mainBuildingTransportRouteCardPointItemDelete = mainBuildingTransportRouteCardPointItemDelete;
    this.mainBuildingTransportRouteCardPointItemDrag = mainBuildingTransportRouteCardPointItemDrag;
    this.mainBuildingTransportRouteCardPointItemIcon = mainBuildingTransportRouteCardPointItemIcon;
    this.mainBuildingTransportRouteCardPointItemLabel = mainBuildingTransportRouteCardPointItemLabel;
    this.mainBuildingTransportRouteCardPointItemPointLetter = mainBuildingTransportRouteCardPointItemPointLetter;
  }

  /**
   * Returns the same root view on every call, whether it came from the inflater or was handed to
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the row gets no layout params from a parent and is not
   * attached.
   */
  @NonNull
  public static MainBuildingTransportRouteCardPointItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingTransportRouteCardPointItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout params for it, while attachment stays
    // under the flag below. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.main__building_transport_route_card___point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingTransportRouteCardPointItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Lookups run in field order, address first and point letter last, and stop at the first
    // failure. A layout lacking both delete and drag therefore reports only delete.
    missingId: {
      id = R.id.main__building_transport_route_card___point_item__address;
      MaterialTextView mainBuildingTransportRouteCardPointItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardPointItemAddress == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card___point_item__delete;
      MaterialButton mainBuildingTransportRouteCardPointItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardPointItemDelete == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card___point_item__drag;
      MaterialButton mainBuildingTransportRouteCardPointItemDrag = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardPointItemDrag == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card___point_item__icon;
      ImageView mainBuildingTransportRouteCardPointItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardPointItemIcon == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card___point_item__label;
      MaterialTextView mainBuildingTransportRouteCardPointItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardPointItemLabel == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card___point_item__point_letter;
      MaterialTextView mainBuildingTransportRouteCardPointItemPointLetter = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardPointItemPointLetter == null) {
        break missingId;
      }

      // This line is reached only when all six lookups returned views. The cast then requires the
      // root to be a ConstraintLayout.
      return new MainBuildingTransportRouteCardPointItemBinding((ConstraintLayout) rootView,
          mainBuildingTransportRouteCardPointItemAddress, mainBuildingTransportRouteCardPointItemDelete,
          mainBuildingTransportRouteCardPointItemDrag, mainBuildingTransportRouteCardPointItemIcon,
          mainBuildingTransportRouteCardPointItemLabel,
          mainBuildingTransportRouteCardPointItemPointLetter);
    }
    // getResourceName turns the int id into its package:type/entry form, for example
    // package:id/main__building_transport_route_card___point_item__drag, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
