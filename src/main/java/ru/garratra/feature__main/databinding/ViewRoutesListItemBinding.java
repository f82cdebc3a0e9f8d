/*
 * Binds a list item layout whose root is a CardView and exposes 20 descendants as non-null fields:
 * nine TextViews, three ImageViews, five plain Views, a ConstraintLayout, a RecyclerView and a
 * FlexboxLayout. The inflate overloads create the view tree and hand its root to bind; bind can
 * also be called directly on an existing tree. bind searches for each child by id in a fixed order
 * and calls the private constructor only after all 20 are found. If any lookup fails, it throws a
 * NullPointerException naming that id, so a caller never receives a partly filled binding.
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

import com.google.android.flexbox.FlexboxLayout;

import ru.garratra.feature__main.R;

/**
 * A view binding for {@code view_routes_list_item.xml}
 */
public final class ViewRoutesListItemBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to CardView, and getRoot returns this same
   * reference.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Like every public field here, set only by the private constructor, which only bind calls after
   * a non-null lookup, so none is null on a built binding.
   */
  @NonNull
  public final TextView viewRoutesListItemCarSharingServicesTitle;

  @NonNull
  public final ImageView viewRoutesListItemEcoList;

  /**
   * Five fields, this divider among them, are typed only as View, so the binding offers no
   * widget-specific methods for them.
   */
  @NonNull
  public final View viewRoutesListItemFirstDivider;

  @NonNull
  public final View viewRoutesListItemLastDivider;

  @NonNull
  public final ConstraintLayout viewRoutesListItemMainContainer;

  @NonNull
  public final View viewRoutesListItemMiddleDivider;

  @NonNull
  public final TextView viewRoutesListItemRoadWayIsPossible;

  /**
   * Only located by id; the binding sets no adapter or layout manager on this RecyclerView, so the
   * caller must supply both before it shows items.
   */
  @NonNull
  public final RecyclerView viewRoutesListItemRouteCarList;

  @NonNull
  public final FlexboxLayout viewRoutesListItemRouteDetailsLayout;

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
  public final View viewRoutesListItemToLastDivider;

  /**
   * Takes the root plus the 20 children in the order bind found them; it keeps references only and
   * performs no checks, relying on bind.
   */
  private ViewRoutesListItemBinding(@NonNull CardView rootView,
      @NonNull TextView viewRoutesListItemCarSharingServicesTitle,
      @NonNull ImageView viewRoutesListItemEcoList, @NonNull View viewRoutesListItemFirstDivider,
      @NonNull View viewRoutesListItemLastDivider,
      @NonNull ConstraintLayout viewRoutesListItemMainContainer,
      @NonNull View viewRoutesListItemMiddleDivider,
      @NonNull TextView viewRoutesListItemRoadWayIsPossible,
      @NonNull RecyclerView viewRoutesListItemRouteCarList,
      @NonNull FlexboxLayout viewRoutesListItemRouteDetailsLayout,
      @NonNull TextView viewRoutesListItemRouteDistance,
      @NonNull ImageView viewRoutesListItemRouteForDisabledImageView,
      @NonNull TextView viewRoutesListItemRoutePrice,
      @NonNull TextView viewRoutesListItemRouteSteps, @NonNull TextView viewRoutesListItemRouteTime,
      @NonNull TextView viewRoutesListItemRouteTimeDiff,
      @NonNull TextView viewRoutesListItemRouteTransfers,
      @NonNull TextView viewRoutesListItemRouteType,
      @NonNull View viewRoutesListItemSecondDividerInListItem,
      @NonNull ImageView viewRoutesListItemSeparateDot,
      @NonNull View viewRoutesListItemToLastDivider) {
    this.rootView = rootView;
    this.viewRoutesListItemCarSharingServicesTitle = viewRoutesListItemCarSharingServicesTitle;
    this.viewRoutesListItemEcoList = viewRoutesListItemEcoList;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
    this.viewRoutesListItemLastDivider = viewRoutesListItemLastDivider;
    this.viewRoutesListItemMainContainer = viewRoutesListItemMainContainer;
    this.viewRoutesListItemMiddleDivider = viewRoutesListItemMiddleDivider;
    this.viewRoutesListItemRoadWayIsPossible = viewRoutesListItemRoadWayIsPossible;
    this.viewRoutesListItemRouteCarList = viewRoutesListItemRouteCarList;
    this.viewRoutesListItemRouteDetailsLayout = viewRoutesListItemRouteDetailsLayout;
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
    this.viewRoutesListItemToLastDivider = viewRoutesListItemToLastDivider;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding from the given layout inflater into its root
   */
  @NonNull
  public static ViewRoutesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until it is added to a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding from the given layout inflater into the given parent view group
   * optionally attaching to its parent
   */
  @NonNull
  public static ViewRoutesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the CardView itself rather than parent;
    // parent, when given, only supplies layout params, and attaching afterwards keeps bind working
    // on the layout root.
    View view = inflater.inflate(R.layout.view_routes_list_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException
      // before bind runs.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds views from the given root view into the view binding
   */
  @NonNull
  public static ViewRoutesListItemBinding bind(@NonNull View view) {
    int id;
    // All 20 lookups follow one pattern: set id, search the root's children, break on null. The
    // ids are checked in alphabetical order of their names, so when several are absent, the
    // exception reports the alphabetically first.
    missingId: {
      id = R.id.view_routes_list_item__car_sharing_services_title;
      // The generic result is cast to TextView on assignment; a view with this id but of another
      // type throws ClassCastException instead of the missing-id error.
      TextView viewRoutesListItemCarSharingServicesTitle = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemCarSharingServicesTitle == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__eco_list;
      ImageView viewRoutesListItemEcoList = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemEcoList == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__last_divider;
      View viewRoutesListItemLastDivider = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemLastDivider == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__main_container;
      // The container is looked up like a leaf view; the children found before and after it are
      // searched from the root, so their place inside or outside this container does not affect
      // the lookup.
      ConstraintLayout viewRoutesListItemMainContainer = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemMainContainer == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__middle_divider;
      View viewRoutesListItemMiddleDivider = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemMiddleDivider == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__road_way_is_possible;
      TextView viewRoutesListItemRoadWayIsPossible = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemRoadWayIsPossible == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_car_list;
      RecyclerView viewRoutesListItemRouteCarList = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemRouteCarList == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_details_layout;
      FlexboxLayout viewRoutesListItemRouteDetailsLayout = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemRouteDetailsLayout == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_distance;
      TextView viewRoutesListItemRouteDistance = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemRouteDistance == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_for_disabled_image_view;
      ImageView viewRoutesListItemRouteForDisabledImageView = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemRouteForDisabledImageView == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_price;
      TextView viewRoutesListItemRoutePrice = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemRoutePrice == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_steps;
      TextView viewRoutesListItemRouteSteps = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemRouteSteps == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_time;
      TextView viewRoutesListItemRouteTime = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemRouteTime == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_time_diff;
      TextView viewRoutesListItemRouteTimeDiff = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemRouteTimeDiff == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_transfers;
      TextView viewRoutesListItemRouteTransfers = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemRouteTransfers == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_type;
      TextView viewRoutesListItemRouteType = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemRouteType == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__second_divider_in_list_item;
      View viewRoutesListItemSecondDividerInListItem = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemSecondDividerInListItem == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__separate_dot;
      ImageView viewRoutesListItemSeparateDot = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemSeparateDot == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__to_last_divider;
      View viewRoutesListItemToLastDivider = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemToLastDivider == null) {
        break missingId;
      }

      // Reached only when all 20 lookups returned non-null. The root is cast to CardView only
      // here, after the children, so a wrong root type surfaces as ClassCastException only once
      // every id was found.
      return new ViewRoutesListItemBinding((CardView) view,
          viewRoutesListItemCarSharingServicesTitle, viewRoutesListItemEcoList,
          viewRoutesListItemFirstDivider, viewRoutesListItemLastDivider,
          viewRoutesListItemMainContainer, viewRoutesListItemMiddleDivider,
          viewRoutesListItemRoadWayIsPossible, viewRoutesListItemRouteCarList,
          viewRoutesListItemRouteDetailsLayout, viewRoutesListItemRouteDistance,
          viewRoutesListItemRouteForDisabledImageView, viewRoutesListItemRoutePrice,
          viewRoutesListItemRouteSteps, viewRoutesListItemRouteTime,
          viewRoutesListItemRouteTimeDiff, viewRoutesListItemRouteTransfers,
          viewRoutesListItemRouteType, viewRoutesListItemSecondDividerInListItem,
          viewRoutesListItemSeparateDot, viewRoutesListItemToLastDivider);
    }
    // Example: a layout lacking both route_price and route_time breaks at route_price, since it is
    // checked first; getResourceName turns that id into its package:type/entry name, ending
    // id/view_routes_list_item__route_price.
    String missingId = view.getResources().getResourceName(id);
    // NullPointerException is the only failure this method reports for a missing view, and it is
    // raised before any binding object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
