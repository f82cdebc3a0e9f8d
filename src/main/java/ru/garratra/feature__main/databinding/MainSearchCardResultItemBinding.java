/*
 * Gives typed access to one search result row. The row is a ConstraintLayout root that doubles as
 * the row container, with an icon, four text views for the name, description, distance and route
 * number, and an expandable routes block made of a text view and a LinearLayout. Both inflate
 * overloads inflate the layout without attaching it and then call bind. Bind takes the container
 * from the root, looks up the other seven views by id in a fixed order and passes everything to
 * the private constructor. The first missing id ends bind with a NullPointerException naming it,
 * so callers never get a partial binding.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainSearchCardResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it straight from the root instead of
   * searching by id.
   */
  @NonNull
  public final ConstraintLayout mainSearchCardResultItemContainer;

  @NonNull
  public final MaterialTextView mainSearchCardResultItemDescription;

  @NonNull
  public final MaterialTextView mainSearchCardResultItemDistance;

  @NonNull
  public final ImageView mainSearchCardResultItemIcon;

  @NonNull
  public final MaterialTextView mainSearchCardResultItemName;

  /**
   * Each of these text fields is resolved by its own id. Swapping two ids in the layout would
   * silently swap which text view each field points to, as long as the types still match.
   */
  @NonNull
  public final MaterialTextView mainSearchCardResultItemRouteNumber;

  @NonNull
  public final MaterialTextView mainSearchCardResultItemRoutesExpand;

  /**
   * This container is a LinearLayout found among the root's descendants, separate from the
   * routesExpand text view above it, and both must exist for bind to succeed.
   */
  @NonNull
  public final LinearLayout mainSearchCardResultItemRoutesExpandContainer;

  private MainSearchCardResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainSearchCardResultItemContainer,
      @NonNull MaterialTextView mainSearchCardResultItemDescription,
      @NonNull MaterialTextView mainSearchCardResultItemDistance,
      @NonNull ImageView mainSearchCardResultItemIcon,
      @NonNull MaterialTextView mainSearchCardResultItemName,
      @NonNull MaterialTextView mainSearchCardResultItemRouteNumber,
      @NonNull MaterialTextView mainSearchCardResultItemRoutesExpand,
      @NonNull LinearLayout mainSearchCardResultItemRoutesExpandContainer) {
    this.rootView = rootView;
    this.mainSearchCardResultItemContainer = mainSearchCardResultItemContainer;
    this.mainSearchCardResultItemDescription = mainSearchCardResultItemDescription;
    this.mainSearchCardResultItemDistance = mainSearchCardResultItemDistance;
    this.mainSearchCardResultItemIcon = mainSearchCardResultItemIcon;
    this.mainSearchCardResultItemName = mainSearchCardResultItemName;
    this.mainSearchCardResultItemRouteNumber = mainSearchCardResultItemRouteNumber;
    this.mainSearchCardResultItemRoutesExpand = mainSearchCardResultItemRoutesExpand;
    this.mainSearchCardResultItemRoutesExpandContainer = mainSearchCardResultItemRoutesExpandContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchCardResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchCardResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand below, so passing
    // attachToParent true with a null parent is not supported.
    View root = inflater.inflate(R.layout.main__search_card___result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchCardResultItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The root becomes the container without any check, so no break can happen before id is
      // assigned on the next step. The cast requires a ConstraintLayout root.
      ConstraintLayout mainSearchCardResultItemContainer = (ConstraintLayout) rootView;

      // The lookups run description, distance, icon, name, route number, routes expand, then its
      // container. For example, if only the name and the route number were missing, the message
      // would name the name's id.
      id = R.id.main__search_card___result_item__description;
      MaterialTextView mainSearchCardResultItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultItemDescription == null) {
        break missingId;
      }

      id = R.id.main__search_card___result_item__distance;
      MaterialTextView mainSearchCardResultItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultItemDistance == null) {
        break missingId;
      }

      // The icon is the only ImageView here. A view with this id of another class would fail the
      // implicit cast at this assignment instead of returning null.
      id = R.id.main__search_card___result_item__icon;
      ImageView mainSearchCardResultItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultItemIcon == null) {
        break missingId;
      }

      id = R.id.main__search_card___result_item__name;
      MaterialTextView mainSearchCardResultItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultItemName == null) {
        break missingId;
      }

      id = R.id.main__search_card___result_item__route_number;
      MaterialTextView mainSearchCardResultItemRouteNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultItemRouteNumber == null) {
        break missingId;
      }

      id = R.id.main__search_card___result_item__routes_expand;
      MaterialTextView mainSearchCardResultItemRoutesExpand = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultItemRoutesExpand == null) {
        break missingId;
      }

      id = R.id.main__search_card___result_item__routes_expand__container;
      LinearLayout mainSearchCardResultItemRoutesExpandContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultItemRoutesExpandContainer == null) {
        break missingId;
      }

      // All seven looked-up views have passed their null checks and the root is passed twice, once
      // as root and once as container, matching the constructor's parameter order.
      return new MainSearchCardResultItemBinding((ConstraintLayout) rootView,
          mainSearchCardResultItemContainer, mainSearchCardResultItemDescription,
          mainSearchCardResultItemDistance, mainSearchCardResultItemIcon,
          mainSearchCardResultItemName, mainSearchCardResultItemRouteNumber,
          mainSearchCardResultItemRoutesExpand, mainSearchCardResultItemRoutesExpandContainer);
    }
    // id still holds the resource from the failed lookup. Its name, resolved through the root's
    // resources, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
