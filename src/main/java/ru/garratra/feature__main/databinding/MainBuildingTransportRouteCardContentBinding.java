/*
 * Inflates the route card content layout, or wraps a view tree that already exists, and stores
 * each view it needs in a final public field, so callers use typed views instead of looking them
 * up by id again. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up every id in a fixed order and calls the private constructor only when all of them are found.
 * A missing id stops the lookups at that point and raises a NullPointerException naming the
 * resource, so a partly filled binding never exists. The root of the layout must be a
 * ConstraintLayout.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.garratra.feature__main.R;

/**
 * Instances do not change after construction: every field is final and set once in the
 * constructor, and bind checks each view for null before the constructor runs.
 */
public final class MainBuildingTransportRouteCardContentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it receives to ConstraintLayout,
   * so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for
   * blockTwo, blockThree and viewRoutesActionBarDividerToolbar.
   */
  @NonNull
  public final View blockFirst;

  @NonNull
  public final View blockThree;

  @NonNull
  public final View blockTwo;

  /**
   * Holds a MotionLayout found under R.id.constraintLayout; MotionLayout extends ConstraintLayout,
   * so code that needs only constraint features can treat it as one.
   */
  @NonNull
  public final MotionLayout constraintLayout;

  @NonNull
  public final ConstraintLayout ecoInfoContainer;

  @NonNull
  public final TextView ecoText;

  @NonNull
  public final ImageView icEco;

  @NonNull
  public final ConstraintLayout mainBuildingTransportRouteCardAddPointContainer;

  @NonNull
  public final AppBarLayout mainBuildingTransportRouteCardAppBar;

  @NonNull
  public final FrameLayout mainBuildingTransportRouteCardBtnSwitchPointContainer;

  @NonNull
  public final ImageView mainBuildingTransportRouteCardBtnSwitchPoints;

  @NonNull
  public final CollapsingToolbarLayout mainBuildingTransportRouteCardCollapsingToolbar;

  @NonNull
  public final CoordinatorLayout mainBuildingTransportRouteCardCoordinatorLayout;

  @NonNull
  public final ConstraintLayout mainBuildingTransportRouteCardDestinationFields;

  @NonNull
  public final RecyclerView mainBuildingTransportRouteCardFilters;

  @NonNull
  public final ImageView mainBuildingTransportRouteCardImageAdd;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object as
   * rootView and as the result of getRoot().
   */
  @NonNull
  public final ConstraintLayout mainBuildingTransportRouteCardMainContainer;

  @NonNull
  public final TextView mainBuildingTransportRouteCardPointAdd;

  @NonNull
  public final RecyclerView mainBuildingTransportRouteCardRecyclerViewPoints;

  @NonNull
  public final RecyclerView mainBuildingTransportRouteCardRecyclerViewRouters;

  @NonNull
  public final RecyclerView mainBuildingTransportRouteCardRecyclerViewSearch;

  @NonNull
  public final Toolbar mainBuildingTransportRouteCardToolbar;

  @NonNull
  public final TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle;

  @NonNull
  public final NestedScrollView mainContent;

  @NonNull
  public final ImageView routeErrorImage;

  @NonNull
  public final LinearLayout routeErrorLayout;

  @NonNull
  public final TextView routeErrorTitle;

  @NonNull
  public final LinearLayout routeTabsLinearLayout;

  @NonNull
  public final FrameLayout shimmerCardContainer;

  @NonNull
  public final ImageView viewRoutesActionBarBlueArrow;

  @NonNull
  public final TextView viewRoutesActionBarChangedTime;

  @NonNull
  public final View viewRoutesActionBarDividerToolbar;

  @NonNull
  public final TextView viewRoutesActionBarRoutesPicer;

  /**
   * Private, so instances come only from bind, which passes the root and every view after checking
   * each for null; the constructor only stores them and does no checks of its own.
   */
  private MainBuildingTransportRouteCardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blockFirst, @NonNull View blockThree, @NonNull View blockTwo,
      @NonNull MotionLayout constraintLayout, @NonNull ConstraintLayout ecoInfoContainer,
      @NonNull TextView ecoText, @NonNull ImageView icEco,
      @NonNull ConstraintLayout mainBuildingTransportRouteCardAddPointContainer,
      @NonNull AppBarLayout mainBuildingTransportRouteCardAppBar,
      @NonNull FrameLayout mainBuildingTransportRouteCardBtnSwitchPointContainer,
      @NonNull ImageView mainBuildingTransportRouteCardBtnSwitchPoints,
      @NonNull CollapsingToolbarLayout mainBuildingTransportRouteCardCollapsingToolbar,
      @NonNull CoordinatorLayout mainBuildingTransportRouteCardCoordinatorLayout,
      @NonNull ConstraintLayout mainBuildingTransportRouteCardDestinationFields,
      @NonNull RecyclerView mainBuildingTransportRouteCardFilters,
      @NonNull ImageView mainBuildingTransportRouteCardImageAdd,
      @NonNull ConstraintLayout mainBuildingTransportRouteCardMainContainer,
      @NonNull TextView mainBuildingTransportRouteCardPointAdd,
      @NonNull RecyclerView mainBuildingTransportRouteCardRecyclerViewPoints,
      @NonNull RecyclerView mainBuildingTransportRouteCardRecyclerViewRouters,
      @NonNull RecyclerView mainBuildingTransportRouteCardRecyclerViewSearch,
      @NonNull Toolbar mainBuildingTransportRouteCardToolbar,
      @NonNull TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle,
      @NonNull NestedScrollView mainContent, @NonNull ImageView routeErrorImage,
      @NonNull LinearLayout routeErrorLayout, @NonNull TextView routeErrorTitle,
      @NonNull LinearLayout routeTabsLinearLayout, @NonNull FrameLayout shimmerCardContainer,
      @NonNull ImageView viewRoutesActionBarBlueArrow,
      @NonNull TextView viewRoutesActionBarChangedTime,
      @NonNull View viewRoutesActionBarDividerToolbar,
      @NonNull TextView viewRoutesActionBarRoutesPicer) {
    this.rootView = rootView;
    this.blockFirst = blockFirst;
    this.blockThree = blockThree;
    this.blockTwo = blockTwo;
    this.constraintLayout = constraintLayout;
    this.ecoInfoContainer = ecoInfoContainer;
    this.ecoText = ecoText;
    this.icEco = icEco;
    this.mainBuildingTransportRouteCardAddPointContainer = mainBuildingTransportRouteCardAddPointContainer;
    this.mainBuildingTransportRouteCardAppBar = mainBuildingTransportRouteCardAppBar;
    this.mainBuildingTransportRouteCardBtnSwitchPointContainer = mainBuildingTransportRouteCardBtnSwitchPointContainer;
    this.mainBuildingTransportRouteCardBtnSwitchPoints = mainBuildingTransportRouteCardBtnSwitchPoints;
    this.mainBuildingTransportRouteCardCollapsingToolbar = mainBuildingTransportRouteCardCollapsingToolbar;
    this.mainBuildingTransportRouteCardCoordinatorLayout = mainBuildingTransportRouteCardCoordinatorLayout;
    this.mainBuildingTransportRouteCardDestinationFields = mainBuildingTransportRouteCardDestinationFields;
    this.mainBuildingTransportRouteCardFilters = mainBuildingTransportRouteCardFilters;
    this.mainBuildingTransportRouteCardImageAdd = mainBuildingTransportRouteCardImageAdd;
    this.mainBuildingTransportRouteCardMainContainer = mainBuildingTransportRouteCardMainContainer;
    this.mainBuildingTransportRouteCardPointAdd = mainBuildingTransportRouteCardPointAdd;
    this.mainBuildingTransportRouteCardRecyclerViewPoints = mainBuildingTransportRouteCardRecyclerViewPoints;
    this.mainBuildingTransportRouteCardRecyclerViewRouters = mainBuildingTransportRouteCardRecyclerViewRouters;
    this.mainBuildingTransportRouteCardRecyclerViewSearch = mainBuildingTransportRouteCardRecyclerViewSearch;
    this.mainBuildingTransportRouteCardToolbar = mainBuildingTransportRouteCardToolbar;
    this.mainBuildingTransportRouteViewRoutesActionBarToolbarTitle = mainBuildingTransportRouteViewRoutesActionBarToolbarTitle;
    this.mainContent = mainContent;
    this.routeErrorImage = routeErrorImage;
    this.routeErrorLayout = routeErrorLayout;
    this.routeErrorTitle = routeErrorTitle;
    this.routeTabsLinearLayout = routeTabsLinearLayout;
    this.shimmerCardContainer = shimmerCardContainer;
    this.viewRoutesActionBarBlueArrow = viewRoutesActionBarBlueArrow;
    this.viewRoutesActionBarChangedTime = viewRoutesActionBarChangedTime;
    this.viewRoutesActionBarDividerToolbar = viewRoutesActionBarDividerToolbar;
    this.viewRoutesActionBarRoutesPicer = viewRoutesActionBarRoutesPicer;
  }

  /**
   * Returns the root in its concrete type ConstraintLayout, narrower than the View that
   * ViewBinding declares, so callers can use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no container to build layout params from and
   * the root's layout_ attributes are not applied; use the three-argument overload when the view
   * will go into a known ViewGroup.
   */
  @NonNull
  public static MainBuildingTransportRouteCardContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true the root is added to parent, and
   * passing a null parent together with true fails with a NullPointerException at addView.
   */
  @NonNull
  public static MainBuildingTransportRouteCardContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when a parent is given: parent only supplies layout
    // params for the root. Attaching happens separately below, so bind gets the layout's own root
    // instead of the parent that LayoutInflater.inflate returns when it attaches.
    View root = inflater.inflate(R.layout.main__building_transport_route_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root has been added, so if an id is missing the exception is thrown
    // while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Finds each required id under rootView and builds the binding; it also works on a view tree
   * inflated elsewhere, as long as its root is a ConstraintLayout and every id is present.
   */
  @NonNull
  public static MainBuildingTransportRouteCardContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below while id
    // still holds the failing id; the block's only normal exit is the return, so reaching the
    // lines after it always means a view was missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one missing id is
      // reported: with block_first present but block_three and eco_text both absent, the message
      // names only block_three.
      id = R.id.block_first;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, which is why the root is never found through it.
      View blockFirst = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries this id; break leaves the block at once, so no
      // later view is looked up.
      if (blockFirst == null) {
        break missingId;
      }

      id = R.id.block_three;
      View blockThree = ViewBindings.findChildViewById(rootView, id);
      if (blockThree == null) {
        break missingId;
      }

      id = R.id.block_two;
      View blockTwo = ViewBindings.findChildViewById(rootView, id);
      if (blockTwo == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // findChildViewById is generic in its return type, so if the view under this id were of
      // another class, the error would be a ClassCastException at this assignment, not a null.
      MotionLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.eco_info_container;
      ConstraintLayout ecoInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (ecoInfoContainer == null) {
        break missingId;
      }

      id = R.id.eco_text;
      TextView ecoText = ViewBindings.findChildViewById(rootView, id);
      if (ecoText == null) {
        break missingId;
      }

      id = R.id.ic_eco;
      ImageView icEco = ViewBindings.findChildViewById(rootView, id);
      if (icEco == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__add_point_container;
      ConstraintLayout mainBuildingTransportRouteCardAddPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardAddPointContainer == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__app_bar;
      AppBarLayout mainBuildingTransportRouteCardAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardAppBar == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__btn_switch_point_container;
      FrameLayout mainBuildingTransportRouteCardBtnSwitchPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardBtnSwitchPointContainer == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__btn_switch_points;
      ImageView mainBuildingTransportRouteCardBtnSwitchPoints = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardBtnSwitchPoints == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__collapsing_toolbar;
      CollapsingToolbarLayout mainBuildingTransportRouteCardCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__coordinator_layout;
      CoordinatorLayout mainBuildingTransportRouteCardCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__destination_fields;
      ConstraintLayout mainBuildingTransportRouteCardDestinationFields = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardDestinationFields == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__filters;
      RecyclerView mainBuildingTransportRouteCardFilters = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardFilters == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card_image_add;
      ImageView mainBuildingTransportRouteCardImageAdd = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardImageAdd == null) {
        break missingId;
      }

      // The root itself serves as the main container, so this step needs no lookup and no null
      // check; if the root is not a ConstraintLayout the cast throws here, after the lookups above
      // have passed.
      ConstraintLayout mainBuildingTransportRouteCardMainContainer = (ConstraintLayout) rootView;

      id = R.id.main__building_transport_route_card__point_add;
      TextView mainBuildingTransportRouteCardPointAdd = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardPointAdd == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__recycler_view__points;
      RecyclerView mainBuildingTransportRouteCardRecyclerViewPoints = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardRecyclerViewPoints == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__recycler_view__routers;
      RecyclerView mainBuildingTransportRouteCardRecyclerViewRouters = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardRecyclerViewRouters == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__recycler_view__search;
      RecyclerView mainBuildingTransportRouteCardRecyclerViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardRecyclerViewSearch == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__toolbar;
      Toolbar mainBuildingTransportRouteCardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardToolbar == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__view_routes_action_bar__toolbar_title;
      TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteViewRoutesActionBarToolbarTitle == null) {
        break missingId;
      }

      id = R.id.main_content;
      NestedScrollView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.routeErrorImage;
      ImageView routeErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (routeErrorImage == null) {
        break missingId;
      }

      id = R.id.routeErrorLayout;
      LinearLayout routeErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeErrorLayout == null) {
        break missingId;
      }

      id = R.id.routeErrorTitle;
      TextView routeErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (routeErrorTitle == null) {
        break missingId;
      }

      id = R.id.routeTabsLinearLayout;
      LinearLayout routeTabsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeTabsLinearLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_card_container;
      FrameLayout shimmerCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCardContainer == null) {
        break missingId;
      }

      id = R.id.view_routes_action_bar_blue_arrow;
      ImageView viewRoutesActionBarBlueArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesActionBarBlueArrow == null) {
        break missingId;
      }

      id = R.id.view_routes_action_bar__changedTime;
      TextView viewRoutesActionBarChangedTime = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesActionBarChangedTime == null) {
        break missingId;
      }

      id = R.id.view_routes_action_bar__divider__toolbar;
      View viewRoutesActionBarDividerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesActionBarDividerToolbar == null) {
        break missingId;
      }

      id = R.id.view_routes_action_bar_routes_picer;
      TextView viewRoutesActionBarRoutesPicer = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesActionBarRoutesPicer == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast again for the
      // rootView parameter, which gives the same object that is passed as the main container.
      return new MainBuildingTransportRouteCardContentBinding((ConstraintLayout) rootView, blockFirst,
          blockThree, blockTwo, constraintLayout, ecoInfoContainer, ecoText, icEco,
          mainBuildingTransportRouteCardAddPointContainer, mainBuildingTransportRouteCardAppBar,
          mainBuildingTransportRouteCardBtnSwitchPointContainer,
          mainBuildingTransportRouteCardBtnSwitchPoints, mainBuildingTransportRouteCardCollapsingToolbar,
          mainBuildingTransportRouteCardCoordinatorLayout, mainBuildingTransportRouteCardDestinationFields,
          mainBuildingTransportRouteCardFilters, mainBuildingTransportRouteCardImageAdd,
          mainBuildingTransportRouteCardMainContainer, mainBuildingTransportRouteCardPointAdd,
          mainBuildingTransportRouteCardRecyclerViewPoints,
          mainBuildingTransportRouteCardRecyclerViewRouters,
          mainBuildingTransportRouteCardRecyclerViewSearch, mainBuildingTransportRouteCardToolbar,
          mainBuildingTransportRouteViewRoutesActionBarToolbarTitle, mainContent, routeErrorImage,
          routeErrorLayout, routeErrorTitle, routeTabsLinearLayout, shimmerCardContainer,
          viewRoutesActionBarBlueArrow, viewRoutesActionBarChangedTime,
          viewRoutesActionBarDividerToolbar, viewRoutesActionBarRoutesPicer);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so when
    // eco_text was the missing view the message ends in id/eco_text.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so bind and both inflate overloads either return a
    // complete binding or throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
