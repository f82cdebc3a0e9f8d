/*
 * Holds typed references to the twenty required children of the view_routes_list_item layout,
 * whose root is a CardView, including text views, image views, plain divider views, a
 * RecyclerView, a FlexboxLayout and a ConstraintLayout. The inflate overloads build the layout and
 * pass its root to bind, and bind can also take a root inflated elsewhere. bind finds each child
 * by id in a fixed sequence, stops at the first absent one and throws with that id's resource
 * name. Only when all twenty are found does it cast the root and build the binding.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class ViewRoutesListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to CardView so
   * callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView viewRoutesListItemCarSharingServicesTitle;

  @NonNull
  public final ImageView viewRoutesListItemEcoList;

  /**
   * Divider fields are plain View, so any view class at those ids satisfies bind, which checks
   * only that they are present.
   */
  @NonNull
  public final View viewRoutesListItemFirstDivider;

  @NonNull
  public final View viewRoutesListItemLastDivider;

  /**
   * Found among the root's descendants, so it is a separate view from the CardView returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout viewRoutesListItemMainContainer;

  @NonNull
  public final View viewRoutesListItemMiddleDivider;

  @NonNull
  public final TextView viewRoutesListItemRoadWayIsPossible;

  /**
   * Only the widget is bound here; any adapter or layout manager it needs must be set by the
   * caller after bind returns.
   */
  @NonNull
  public final RecyclerView viewRoutesListItemRouteCarList;

  /**
   * Comes from the separate flexbox library, so the layout must place this class or a subclass at
   * this id.
   */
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
   * Private and reached only from bind, so every final field is set once from views already
   * checked non-null. The fields are public, so callers read them directly without getters.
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
      @NonNull TextView viewRoutesListItemRoutePrice, @NonNull TextView viewRoutesListItemRouteSteps,
      @NonNull TextView viewRoutesListItemRouteTime,
      @NonNull TextView viewRoutesListItemRouteTimeDiff,
      @NonNull TextView viewRoutesListItemRouteTransfers,
      @NonNull TextView viewRoutesListItemRouteType,
      @NonNull View viewRoutesListItemSecondDividerInListItem,
      @NonNull ImageView viewRoutesListItemSeparateDot,
      @NonNull View viewRoutesListItemToLastDivider) {
    // The binding keeps strong references to these views, so they stay reachable as long as the
    // binding does.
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

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoutesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params; callers that need
    // the root sized for a container should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoutesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only to create layout params and
    // attaching happens separately below. For example, inflate(inflater, list, false) returns a
    // detached root that already carries layout params generated by list. With attachToParent
    // true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_routes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child still throws even though the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewRoutesListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow the constructor's field order, and that order decides which id is reported
      // when several are absent.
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
      ConstraintLayout viewRoutesListItemMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemMainContainer == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__middle_divider;
      View viewRoutesListItemMiddleDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemMiddleDivider == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__road_way_is_possible;
      TextView viewRoutesListItemRoadWayIsPossible = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRoadWayIsPossible == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_car_list;
      // Each lookup is generic, so assigning to a typed local performs the cast. A view of another
      // class at this id throws ClassCastException instead of taking the break path.
      RecyclerView viewRoutesListItemRouteCarList = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRouteCarList == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__route_details_layout;
      FlexboxLayout viewRoutesListItemRouteDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemRouteDetailsLayout == null) {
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

      id = R.id.view_routes_list_item__separate_dot;
      ImageView viewRoutesListItemSeparateDot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemSeparateDot == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__to_last_divider;
      View viewRoutesListItemToLastDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemToLastDivider == null) {
        break missingId;
      }

      // The root is cast to CardView only after all twenty lookups succeed. A missing child is
      // therefore reported before a root of the wrong type, which then throws ClassCastException.
      return new ViewRoutesListItemBinding((CardView) rootView,
          viewRoutesListItemCarSharingServicesTitle, viewRoutesListItemEcoList,
          viewRoutesListItemFirstDivider, viewRoutesListItemLastDivider,
          viewRoutesListItemMainContainer, viewRoutesListItemMiddleDivider,
          viewRoutesListItemRoadWayIsPossible, viewRoutesListItemRouteCarList,
          viewRoutesListItemRouteDetailsLayout, viewRoutesListItemRouteDistance,
          viewRoutesListItemRouteForDisabledImageView, viewRoutesListItemRoutePrice,
          viewRoutesListItemRouteSteps, viewRoutesListItemRouteTime, viewRoutesListItemRouteTimeDiff,
          viewRoutesListItemRouteTransfers, viewRoutesListItemRouteType,
          viewRoutesListItemSecondDividerInListItem, viewRoutesListItemSeparateDot,
          viewRoutesListItemToLastDivider);
    }
    // Reached only by a break, when id holds the first absent id in sequence. For example, if
    // route_price and route_time are both missing, price is checked first, so the message ends
    // with the full resource name of view_routes_list_item__route_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
