/*
 * Inflates the filter category layout, or wraps an existing view, and exposes its icon and its
 * MaterialTextView name as typed fields under a LinearLayout root. Both inflate overloads hand the
 * root to bind. bind looks up the icon and then the name, and builds the binding only when both
 * are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainBuildingTransportRouteCardItemFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainBuildingTransportRouteCardCategoryIcon;

  @NonNull
  public final MaterialTextView mainBuildingTransportRouteCardCategoryName;

  private MainBuildingTransportRouteCardItemFilterCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainBuildingTransportRouteCardCategoryIcon,
      @NonNull MaterialTextView mainBuildingTransportRouteCardCategoryName) {
    this.rootView = rootView;
    this.mainBuildingTransportRouteCardCategoryIcon = mainBuildingTransportRouteCardCategoryIcon;
    this.mainBuildingTransportRouteCardCategoryName = mainBuildingTransportRouteCardCategoryName;
  }

  /**
   * Returns the root as a LinearLayout, so callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingTransportRouteCardItemFilterCategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingTransportRouteCardItemFilterCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets this layout's root; attaching is done below only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.main__building_transport_route_card___item_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingTransportRouteCardItemFilterCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup breaks out with id still set to that id; if the icon is missing, the
    // name is never looked up.
    missingId: {
      id = R.id.main__building_transport_route_card___category__icon;
      ImageView mainBuildingTransportRouteCardCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardCategoryIcon == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card___category__name;
      MaterialTextView mainBuildingTransportRouteCardCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardCategoryName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new MainBuildingTransportRouteCardItemFilterCategoryBinding((LinearLayout) rootView,
          mainBuildingTransportRouteCardCategoryIcon, mainBuildingTransportRouteCardCategoryName);
    }
    // getResourceName turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
