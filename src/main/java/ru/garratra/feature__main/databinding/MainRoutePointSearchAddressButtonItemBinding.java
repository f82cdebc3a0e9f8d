/*
 * Wires the address search button item layout to typed fields: a divider, an icon and a name text.
 * inflate creates the views, optionally adds them to a parent, and then calls bind. bind looks up
 * the three children in order and throws a NullPointerException naming the first missing id. The
 * root ConstraintLayout is exposed both by getRoot and as the container field.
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

public final class MainRoutePointSearchAddressButtonItemBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is also passed into the container field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id. It holds the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout mainRoutePointSearchAddressButtonItemContainer;

  /**
   * A plain View, so the divider id may belong to a view of any class.
   */
  @NonNull
  public final View mainRoutePointSearchAddressButtonItemDivider;

  @NonNull
  public final ImageView mainRoutePointSearchAddressButtonItemIcon;

  @NonNull
  public final MaterialTextView mainRoutePointSearchAddressButtonItemName;

  private MainRoutePointSearchAddressButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainRoutePointSearchAddressButtonItemContainer,
      @NonNull View mainRoutePointSearchAddressButtonItemDivider,
      @NonNull ImageView mainRoutePointSearchAddressButtonItemIcon,
      @NonNull MaterialTextView mainRoutePointSearchAddressButtonItemName) {
    this.rootView = rootView;
    this.mainRoutePointSearchAddressButtonItemContainer = mainRoutePointSearchAddressButtonItemContainer;
    this.mainRoutePointSearchAddressButtonItemDivider = mainRoutePointSearchAddressButtonItemDivider;
    this.mainRoutePointSearchAddressButtonItemIcon = mainRoutePointSearchAddressButtonItemIcon;
    this.mainRoutePointSearchAddressButtonItemName = mainRoutePointSearchAddressButtonItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRoutePointSearchAddressButtonItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the result is a detached root with no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRoutePointSearchAddressButtonItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. Attaching, if
    // requested, is done on the next lines.
    View root = inflater.inflate(R.layout.main__route_point__search_address__button__item, parent, false);
    // addView is called on parent, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRoutePointSearchAddressButtonItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class fails with ClassCastException first.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // Lookups run divider, then icon, then name. If the divider is found but the icon is not,
      // the exception names the icon id and name is not checked.
      id = R.id.main__route_point__search_address__button__item__divider;
      View mainRoutePointSearchAddressButtonItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainRoutePointSearchAddressButtonItemDivider == null) {
        break missingId;
      }

      id = R.id.main__route_point__search_address__button__item__icon;
      ImageView mainRoutePointSearchAddressButtonItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainRoutePointSearchAddressButtonItemIcon == null) {
        break missingId;
      }

      id = R.id.main__route_point__search_address__button__item__name;
      MaterialTextView mainRoutePointSearchAddressButtonItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainRoutePointSearchAddressButtonItemName == null) {
        break missingId;
      }

      // The cast root is passed again as the container, so both fields refer to one view.
      return new MainRoutePointSearchAddressButtonItemBinding((ConstraintLayout) rootView, root,
          mainRoutePointSearchAddressButtonItemDivider, mainRoutePointSearchAddressButtonItemIcon,
          mainRoutePointSearchAddressButtonItemName);
    }
    // Converts the id of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so a binding never holds a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
