/*
 * Binds the main__route_card___directions__item layout, giving typed access to its divider, icon
 * and title children. The inflate methods inflate the layout and pass the new root to bind, which
 * finds the three children by ID in that order. It throws at the first one missing, naming its ID,
 * and otherwise builds the holder with the root cast to ConstraintLayout.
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

public final class MainRouteCardDirectionsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever view class the layout uses for the divider satisfies the
   * lookup.
   */
  @NonNull
  public final View mainRouteCardDirectionsItemDivider;

  @NonNull
  public final ImageView mainRouteCardDirectionsItemIcon;

  @NonNull
  public final MaterialTextView mainRouteCardDirectionsItemTitle;

  private MainRouteCardDirectionsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View mainRouteCardDirectionsItemDivider,
      @NonNull ImageView mainRouteCardDirectionsItemIcon,
      @NonNull MaterialTextView mainRouteCardDirectionsItemTitle) {
    this.rootView = rootView;
    this.mainRouteCardDirectionsItemDivider = mainRouteCardDirectionsItemDivider;
    this.mainRouteCardDirectionsItemIcon = mainRouteCardDirectionsItemIcon;
    this.mainRouteCardDirectionsItemTitle = mainRouteCardDirectionsItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRouteCardDirectionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRouteCardDirectionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this item's root rather than the parent; the
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.main__route_card___directions__item, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRouteCardDirectionsItemBinding bind(@NonNull View rootView) {
    // Outside the labelled block so it keeps the ID of the failed lookup after a break.
    int id;
    missingId: {
      id = R.id.main__route_card___directions__item__divider;
      // Because the target type is View, this lookup fails only when the ID is missing, never
      // because of a class mismatch.
      View mainRouteCardDirectionsItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardDirectionsItemDivider == null) {
        break missingId;
      }

      id = R.id.main__route_card___directions__item__icon;
      // Null means no view with the icon ID exists under rootView; the title lookup is then
      // skipped.
      ImageView mainRouteCardDirectionsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardDirectionsItemIcon == null) {
        break missingId;
      }

      id = R.id.main__route_card___directions__item__title;
      MaterialTextView mainRouteCardDirectionsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardDirectionsItemTitle == null) {
        break missingId;
      }

      // Reached only when divider, icon and title were all found. The cast requires a
      // ConstraintLayout root element.
      return new MainRouteCardDirectionsItemBinding((ConstraintLayout) rootView,
          mainRouteCardDirectionsItemDivider, mainRouteCardDirectionsItemIcon,
          mainRouteCardDirectionsItemTitle);
    }
    // Example: with the divider found but the icon missing, id holds the icon ID here and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
