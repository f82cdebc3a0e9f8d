/*
 * Inflates the filter action button layout, or wraps an existing view, and exposes its badge and
 * icon image views as typed fields under a ConstraintLayout root. Both inflate overloads pass the
 * root to bind. bind looks up the badge first and then the icon, and builds the binding only if
 * both exist. Otherwise it throws a NullPointerException naming the first missing id.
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

import ru.garratra.feature__main.R;

public final class MainBuildingTransportRouteCardItemFilterActionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainBuildingTransportRouteCardActionButtonBadge;

  @NonNull
  public final ImageView mainBuildingTransportRouteCardActionButtonIcon;

  /**
   * Private, so instances come only from bind after both images have been found.
   */
  private MainBuildingTransportRouteCardItemFilterActionButtonBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView mainBuildingTransportRouteCardActionButtonBadge,
      @NonNull ImageView mainBuildingTransportRouteCardActionButtonIcon) {
    this.rootView = rootView;
    this.mainBuildingTransportRouteCardActionButtonBadge = mainBuildingTransportRouteCardActionButtonBadge;
    this.mainBuildingTransportRouteCardActionButtonIcon = mainBuildingTransportRouteCardActionButtonIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingTransportRouteCardItemFilterActionButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingTransportRouteCardItemFilterActionButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets this layout's root rather than parent; parent
    // only supplies layout params, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main__building_transport_route_card___item_filter_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingTransportRouteCardItemFilterActionButtonBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id set to the failed lookup, for example the icon's id when the badge exists
    // but the icon does not, and the code after the block turns that id into the error message.
    missingId: {
      id = R.id.main__building_transport_route_card___action_button__badge;
      ImageView mainBuildingTransportRouteCardActionButtonBadge = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardActionButtonBadge == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card___action_button__icon;
      ImageView mainBuildingTransportRouteCardActionButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardActionButtonIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new MainBuildingTransportRouteCardItemFilterActionButtonBinding((ConstraintLayout) rootView,
          mainBuildingTransportRouteCardActionButtonBadge, mainBuildingTransportRouteCardActionButtonIcon);
    }
    // getResourceName gives the full package:type/entry name of the missing id, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
