/*
 * Binds a route list card whose root is a CardView. Eighteen child views (route texts, icons,
 * dividers, an inner ConstraintLayout and a nested RecyclerView) are found by id and kept in final
 * public fields. inflate builds the view tree from the route adapter layout and hands it to bind,
 * and bind can also be called directly on a view inflated elsewhere. Either way the binding exists
 * only when every lookup succeeded, so callers may use any field without null checks.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

/**
 * Holds references only. It sets no text, images or visibility, so all content and listeners on
 * these views come from the code that owns the binding.
 */
public final class MainBuildingTransportRouteCardRouteAdapterBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout roots of the other bindings here, this root is a CardView, so
   * getRoot returns CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView viewRoutesListItemCarSharingServicesTitle;

  @NonNull
  public final ImageView viewRoutesListItemEcoList;

  /**
   * Dividers are typed as plain View, so only View methods such as visibility and layout changes
   * are available on them without a cast.
   */
  @NonNull
  public final View viewRoutesListItemFirstDivider;

  @NonNull
  public final View viewRoutesListItemLastDivider;

  /**
   * An inner container, not the root. It is found as a child of the CardView and is a separate
   * object from rootView.
   */
  @NonNull
  public final ConstraintLayout viewRoutesListItemMainContainer;

  @NonNull
  public final TextView viewRoutesListItemRoadWayIsPossible;

  /**
   * A nested list inside the card. This binding sets neither its adapter nor its layout manager,
   * so the owner must supply both before any items show.
   */
  @NonNull
  public final RecyclerView viewRoutesListItemRouteCarList;

  @NonNull
  public final TextView viewRoutesListItemRouteDistance;

  @NonNull
  public final ImageView viewRoutesListItemRouteForDisabledImageView;

  @NonNull
  public final TextView viewRoutesListItemRoutePrice;

  @NonNull
  public final TextView viewRoutesListItemRouteSteps;

  @NonNull
  public final TextView viewRoutesListItemRouteTime;

  @NonNull
  public final TextView viewRoutesListItemRouteTimeDiff;

  @NonNull
  public final TextView viewRoutesListItemRouteTransfers;

  @NonNull
  public final TextView viewRoutesListItemRouteType;

  @NonNull
  public final View viewRoutesListItemSecondDividerInListItem;

  @NonNull
  public final ImageView viewRoutesListItemSeparateDot;

  @NonNull
  public final ImageView viewRoutesListItemTransportType;

  /**
   * Assigns each argument to the field of the same name without checks. Non-nullness is guaranteed
   * by bind's lookups, which all succeed before this runs.
   */
  private MainBuildingTransportRouteCardRouteAdapterBinding(@NonNull CardView rootView,
      @NonNull TextView viewRoutesListItemCarSharingServicesTitle,
      @NonNull ImageView viewRoutesListItemEcoList, @NonNull View viewRoutesListItemFirstDivider,
      @NonNull View viewRoutesListItemLastDivider,
      @NonNull ConstraintLayout viewRoutesListItemMainContainer,
      @NonNull TextView viewRoutesListItemRoadWayIsPossible,
      @NonNull RecyclerView viewRoutesListItemRouteCarList,
      @NonNull TextView viewRoutesListItemRouteDistance,
      @NonNull ImageView viewRoutesListItemRouteForDisabledImageView,
      @NonNull TextView viewRoutesListItemRoutePrice, @NonNull TextView viewRoutesListItemRouteSteps,
      @NonNull TextView viewRoutesListItemRouteTime,
      @NonNull TextView viewRoutesListItemRouteTimeDiff,
      @NonNull TextView viewRoutesListItemRouteTransfers,
      @NonNull TextView viewRoutesListItemRouteType,
      @NonNull View viewRoutesListItemSecondDividerInListItem,
      @NonNull ImageView viewRoutesListItemSeparateDot,
      @NonNull ImageView viewRoutesListItemTransportType) {
    this.rootView = rootView;
    this.viewRoutesListItemCarSharingServicesTitle = viewRoutesListItemCarSharingServicesTitle;
    this.viewRoutesListItemEcoList = viewRoutesListItemEcoList;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
    this.viewRoutesListItemLastDivider = viewRoutesListItemLastDivider;
    this.viewRoutesListItemMainContainer = viewRoutesListItemMainContainer;
    this.viewRoutesListItemRoadWayIsPossible = viewRoutesListItemRoadWayIsPossible;
    this.viewRoutesListItemRouteCarList = viewRoutesListItemRouteCarList;
    this.viewRoutesListItemRouteDistance = viewRoutesListItemRouteDistance;
    this.viewRoutesListItemRouteForDisabledImageView = viewRoutesListItemRouteForDisabledImageView;
    this.viewRoutesListItemRoutePrice = viewRoutesListItemRoutePrice;
    this.viewRoutesListItemRouteSteps = viewRoutesListItemRouteSteps;
    this.viewRoutesListItemRouteTime = viewRoutesListItemRouteTime;
    this.viewRoutesListItemRouteTimeDiff = viewRoutesListItemRouteTimeDiff;
    this.viewRoutesListItemRouteTransfers = viewRoutesListItemRouteTransfers;
    this.viewRoutesListItemRouteType = viewRoutesListItemRouteType;
    this.viewRoutesListItemSecondDividerInListItem = viewRoutesListItemSecondDividerInListItem;
    this.viewRoutesListItemSeparateDot = viewRoutesListItemSeparateDot;
    this.viewRoutesListItemTransportType = viewRoutesListItemTransportType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingTransportRouteCardRouteAdapterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached: the card gets no parent layout params and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingTransportRouteCardRouteAdapterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. Attachment happens below via addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main__building_transport_route_card__route_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a missing view makes it throw, the card has already been
    // added to the parent and stays there.
    return bind(root);
  }

  @NonNull
  public static MainBuildingTransportRouteCardRouteAdapterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Eighteen lookups run in field order. The first null breaks out with id still set to that
    // view, so later views are not checked and only one missing id is reported per call.
    missingId: {
      id = R.id.view_routes_list_item__car_sharing_services_title;
      TextView viewRoutesListItemCarSharingServicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemCarSharingServicesTitle == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__eco_list;
      ImageView viewRoutesListItemEcoList = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemEcoList == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__last_divider;
      View viewRoutesListItemLastDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemLastDivider == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__main_container;
      // The lookup is typed by its target variable. A view with this id that is not a
      // ConstraintLayout fails with ClassCastException rather than a missing-view error.
      ConstraintLayout viewRoutesListItemMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemMainContainer == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__road_way_is_possible;
      TextView viewRoutesListItemRoadWayIsPossible = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRoadWayIsPossible == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_car_list;
      // findChildViewById searches the descendants of the root but not the root itself, so each id
      // here must sit inside the CardView.
      RecyclerView viewRoutesListItemRouteCarList = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRouteCarList == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_distance;
      TextView viewRoutesListItemRouteDistance = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRouteDistance == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_for_disabled_image_view;
      ImageView viewRoutesListItemRouteForDisabledImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRouteForDisabledImageView == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_price;
      TextView viewRoutesListItemRoutePrice = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRoutePrice == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_steps;
      TextView viewRoutesListItemRouteSteps = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRouteSteps == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_time;
      TextView viewRoutesListItemRouteTime = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRouteTime == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_time_diff;
      TextView viewRoutesListItemRouteTimeDiff = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRouteTimeDiff == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_transfers;
      TextView viewRoutesListItemRouteTransfers = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRouteTransfers == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_type;
      TextView viewRoutesListItemRouteType = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRouteType == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__second_divider_in_list_item;
      View viewRoutesListItemSecondDividerInListItem = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemSecondDividerInListItem == null) {
        break missingId;
      }

      // Lookups do not depend on one another. Reordering these blocks changes only which missing
      // id is reported first, not the result on success.
      id = R.id.view_routes_list_item__separate_dot;
      ImageView viewRoutesListItemSeparateDot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemSeparateDot == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__transport_type;
      ImageView viewRoutesListItemTransportType = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemTransportType == null) {
        break missingId;
      }

      // Reached only when all eighteen views were found. The cast requires the layout root to be a
      // CardView.
      return new MainBuildingTransportRouteCardRouteAdapterBinding((CardView) rootView,
          viewRoutesListItemCarSharingServicesTitle, viewRoutesListItemEcoList,
          viewRoutesListItemFirstDivider, viewRoutesListItemLastDivider,
          viewRoutesListItemMainContainer, viewRoutesListItemRoadWayIsPossible,
          viewRoutesListItemRouteCarList, viewRoutesListItemRouteDistance,
          viewRoutesListItemRouteForDisabledImageView, viewRoutesListItemRoutePrice,
          viewRoutesListItemRouteSteps, viewRoutesListItemRouteTime,
          viewRoutesListItemRouteTimeDiff, viewRoutesListItemRouteTransfers,
          viewRoutesListItemRouteType, viewRoutesListItemSecondDividerInListItem,
          viewRoutesListItemSeparateDot, viewRoutesListItemTransportType);
    }
    // Converts the id into its package:type/entry resource name, for example
    // package:id/view_routes_list_item__route_price, so the exception names the missing view
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
