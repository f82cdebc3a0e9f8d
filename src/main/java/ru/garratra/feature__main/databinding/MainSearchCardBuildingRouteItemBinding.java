/*
 * Gives typed access to the building-route item layout: a ConstraintLayout root, stored a second
 * time as the container field, an icon and a name text view. Both inflate overloads end in bind,
 * which alone builds instances, so every field of an instance is non-null. bind casts the root,
 * then looks up icon and name in that order. It throws a NullPointerException naming the first id
 * it cannot find.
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

public final class MainSearchCardBuildingRouteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the root itself, so anything set on it, such as a click listener, applies to the
   * whole item.
   */
  @NonNull
  public final ConstraintLayout mainSearchCardBuildingRouteItemContainer;

  @NonNull
  public final ImageView mainSearchCardBuildingRouteItemIcon;

  @NonNull
  public final MaterialTextView mainSearchCardBuildingRouteItemName;

  private MainSearchCardBuildingRouteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainSearchCardBuildingRouteItemContainer,
      @NonNull ImageView mainSearchCardBuildingRouteItemIcon,
      @NonNull MaterialTextView mainSearchCardBuildingRouteItemName) {
    this.rootView = rootView;
    this.mainSearchCardBuildingRouteItemContainer = mainSearchCardBuildingRouteItemContainer;
    this.mainSearchCardBuildingRouteItemIcon = mainSearchCardBuildingRouteItemIcon;
    this.mainSearchCardBuildingRouteItemName = mainSearchCardBuildingRouteItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchCardBuildingRouteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchCardBuildingRouteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the item root that bind casts. A
    // given parent still supplies layout params, and attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.main__search_card___building_route_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchCardBuildingRouteItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // A root of any other type throws ClassCastException here, before either child is checked.
      ConstraintLayout mainSearchCardBuildingRouteItemContainer = (ConstraintLayout) rootView;

      id = R.id.main__search_card___building_route_item__icon;
      ImageView mainSearchCardBuildingRouteItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardBuildingRouteItemIcon == null) {
        break missingId;
      }

      // Reached only when the icon was found. If this lookup fails, id still holds the name id and
      // the message names it.
      id = R.id.main__search_card___building_route_item__name;
      MaterialTextView mainSearchCardBuildingRouteItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardBuildingRouteItemName == null) {
        break missingId;
      }

      return new MainSearchCardBuildingRouteItemBinding((ConstraintLayout) rootView,
          mainSearchCardBuildingRouteItemContainer, mainSearchCardBuildingRouteItemIcon,
          mainSearchCardBuildingRouteItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
