/*
 * Wraps the change-integration screen layout: a FrameLayout root that holds a toolbar with back,
 * title and to-start views, a RouteFilterElement, a done button and a RecyclerView. inflate builds
 * the layout and passes its root to bind; bind casts the root and then looks up the six other
 * views in a fixed order. A missing view ends the lookups, and bind throws a NullPointerException
 * naming that id. The mainBuildingContainer field and getRoot return the same FrameLayout.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.custom.RouteFilterElement;

public final class MainBuildingSingleTransportRouteChangeIntegrationFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root FrameLayout itself, identical to what getRoot returns.
   */
  @NonNull
  public final FrameLayout mainBuildingContainer;

  @NonNull
  public final Toolbar mainBuildingTransportRouteCardToolbar;

  /**
   * A RouteFilterElement view from this feature's custom package; the lookup's generic return type
   * lets it be typed without a cast.
   */
  @NonNull
  public final RouteFilterElement mainBuildingTransportRouteChangedIntegration;

  @NonNull
  public final Button mainBuildingTransportRouteDone;

  /**
   * The RecyclerView the layout declares; no adapter or layout manager is set by this binding, so
   * the caller must supply both before it shows items.
   */
  @NonNull
  public final RecyclerView mainBuildingTransportRouteListOfChangedIntegration;

  @NonNull
  public final ImageView mainBuildingTransportRouteViewRoutesActionBarToolbarBack;

  @NonNull
  public final TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle;

  @NonNull
  public final ImageView mainBuildingTransportRouteViewRoutesActionBarToolbarToStart;

  private MainBuildingSingleTransportRouteChangeIntegrationFragmentBinding(
      @NonNull FrameLayout rootView, @NonNull FrameLayout mainBuildingContainer,
      @NonNull Toolbar mainBuildingTransportRouteCardToolbar,
      @NonNull RouteFilterElement mainBuildingTransportRouteChangedIntegration,
      @NonNull Button mainBuildingTransportRouteDone,
      @NonNull RecyclerView mainBuildingTransportRouteListOfChangedIntegration,
      @NonNull ImageView mainBuildingTransportRouteViewRoutesActionBarToolbarBack,
      @NonNull TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle,
      @NonNull ImageView mainBuildingTransportRouteViewRoutesActionBarToolbarToStart) {
    this.rootView = rootView;
    this.mainBuildingContainer = mainBuildingContainer;
    this.mainBuildingTransportRouteCardToolbar = mainBuildingTransportRouteCardToolbar;
    this.mainBuildingTransportRouteChangedIntegration = mainBuildingTransportRouteChangedIntegration;
    this.mainBuildingTransportRouteDone = mainBuildingTransportRouteDone;
    this.mainBuildingTransportRouteListOfChangedIntegration = mainBuildingTransportRouteListOfChangedIntegration;
    this.mainBuildingTransportRouteViewRoutesActionBarToolbarBack = mainBuildingTransportRouteViewRoutesActionBarToolbarBack;
    this.mainBuildingTransportRouteViewRoutesActionBarToolbarTitle = mainBuildingTransportRouteViewRoutesActionBarToolbarTitle;
    this.mainBuildingTransportRouteViewRoutesActionBarToolbarToStart = mainBuildingTransportRouteViewRoutesActionBarToolbarToStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteChangeIntegrationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteChangeIntegrationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root rather than the parent, which
    // bind requires.
    View root = inflater.inflate(R.layout.main__building_single_transport_route__change__integration__fragment, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteChangeIntegrationFragmentBinding bind(
      @NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id of the first view that could
    // not be found.
    int id;
    missingId: {
      // The container is the root, so it is cast rather than searched for; a root that is not a
      // FrameLayout throws ClassCastException before any lookup.
      FrameLayout main__buildingContainer = (FrameLayout) rootView;

      // Lookups run toolbar, filter element, done button, list, back, title, to-start; the first
      // null stops the rest, so only the first missing view is reported.
      id = R.id.main__building_transport_route_card__toolbar;
      Toolbar mainBuildingTransportRouteCardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardToolbar == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__changed_integration;
      RouteFilterElement mainBuildingTransportRouteChangedIntegration = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteChangedIntegration == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_done;
      Button mainBuildingTransportRouteDone = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteDone == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_list_of_changed_integration;
      RecyclerView mainBuildingTransportRouteListOfChangedIntegration = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteListOfChangedIntegration == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__view_routes_action_bar__toolbar_back;
      ImageView mainBuildingTransportRouteViewRoutesActionBarToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteViewRoutesActionBarToolbarBack == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__view_routes_action_bar__toolbar_title;
      TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteViewRoutesActionBarToolbarTitle == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__view_routes_action_bar__toolbar_to_start;
      ImageView mainBuildingTransportRouteViewRoutesActionBarToolbarToStart = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteViewRoutesActionBarToolbarToStart == null) {
        break missingId;
      }

      // Receives the root twice, once as rootView and once as the container field.
      return new MainBuildingSingleTransportRouteChangeIntegrationFragmentBinding((FrameLayout) rootView,
          main__buildingContainer, mainBuildingTransportRouteCardToolbar,
          mainBuildingTransportRouteChangedIntegration, mainBuildingTransportRouteDone,
          mainBuildingTransportRouteListOfChangedIntegration,
          mainBuildingTransportRouteViewRoutesActionBarToolbarBack,
          mainBuildingTransportRouteViewRoutesActionBarToolbarTitle,
          mainBuildingTransportRouteViewRoutesActionBarToolbarToStart);
    }
    // For example, if the layout lacked only the to-start image, the six earlier lookups succeed,
    // id holds the to-start id, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
