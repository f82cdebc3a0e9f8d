/*
 * Binds the point-add layout. It either inflates the layout or takes a view that is already
 * inflated, finds its title text and icon by id, and keeps them with the ConstraintLayout root in
 * final fields. Both inflate overloads end in bind, so bind's checks run on every path, and a
 * binding exists only once both children were found.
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

public final class MainBuildingTransportRouteCardPointAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView addBetweenTitle;

  @NonNull
  public final ImageView mainBuildingTransportRouteCardPointAddIcon;

  private MainBuildingTransportRouteCardPointAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView addBetweenTitle,
      @NonNull ImageView mainBuildingTransportRouteCardPointAddIcon) {
    this.rootView = rootView;
    this.addBetweenTitle = addBetweenTitle;
    this.mainBuildingTransportRouteCardPointAddIcon = mainBuildingTransportRouteCardPointAddIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingTransportRouteCardPointAddBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingTransportRouteCardPointAddBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching. The parent still supplies layout
    // params, but the add is done by addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.main__building_transport_route_card___point_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingTransportRouteCardPointAddBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Breaking out of this block leaves id set to the view that failed. If both children are
    // absent, only the title's id is reported.
    missingId: {
      id = R.id.add_between_title;
      MaterialTextView addBetweenTitle = ViewBindings.findChildViewById(rootView, id);
      if (addBetweenTitle == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card___point_add__icon;
      ImageView mainBuildingTransportRouteCardPointAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardPointAddIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with ClassCastException.
      return new MainBuildingTransportRouteCardPointAddBinding((ConstraintLayout) rootView,
          addBetweenTitle, mainBuildingTransportRouteCardPointAddIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
