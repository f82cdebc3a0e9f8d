/*
 * Binds the routes action-bar layout, whose root is an AppBarLayout, and exposes twenty-five typed
 * views from it: eleven TextViews, a Toolbar, a RecyclerView, a HorizontalScrollView, and several
 * images, layouts and plain views. The inflate overloads build the tree and pass it to bind. bind
 * resolves twenty-four children by id in field order, takes the root itself for the remaining
 * field, and throws on the first id it cannot find. The private constructor only stores those
 * references, so every field is non-null on any instance.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.garratra.R;

/**
 * Field names are camel-cased forms of ids written in mixed styles, so the exact id behind a field
 * is visible only in bind; viewRoutesActionBarBtnSwitchPoints comes from
 * R.id.view_routes_action_bar__btnSwitchPoints, and viewRoutesActionBarBlueArrow from
 * view_routes_action_bar_blue_arrow.
 */
public final class ViewRoutesActionbarBinding implements ViewBinding {

    /**
     * Same object as viewRoutesActionBarRouteAppBar; it stays private and is reached through
     * getRoot.
     */
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Bound from the id main__building_transport_route_card__btn_switch_point_container, whose
     * prefix differs from the view_routes_action_bar ids used by most other fields.
     */
    @NonNull
    public final FrameLayout mainBuildingTransportRouteCardBtnSwitchPointContainer;

    /**
     * Bound from main__building_transport_route__view_routes_action_bar__toolbar_title, the second
     * id with the main__building prefix.
     */
    @NonNull
    public final TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle;

    /**
     * One of two LinearLayout fields, the other being settings; its id is the camel-case
     * routeTabsLinearLayout, unlike the underscored ids of most fields.
     */
    @NonNull
    public final LinearLayout routeTabsLinearLayout;

    @NonNull
    public final LinearLayout settings;

    /**
     * Typed as the AppCompat Toolbar, so the view with id toolbar must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ConstraintLayout viewRoutesActionBarAddPointContainer;

    /**
     * One of seven fields named with a Tab suffix, all TextViews whose ids share the
     * view_routes_action_bar__ prefix and end in _tab.
     */
    @NonNull
    public final TextView viewRoutesActionBarAllTransportTab;

    @NonNull
    public final ImageView viewRoutesActionBarBlueArrow;

    @NonNull
    public final ImageView viewRoutesActionBarBtnSwitchPoints;

    @NonNull
    public final TextView viewRoutesActionBarByBicycleTab;

    @NonNull
    public final TextView viewRoutesActionBarByCarSharingTab;

    @NonNull
    public final TextView viewRoutesActionBarByCarTab;

    @NonNull
    public final TextView viewRoutesActionBarByTaxiTab;

    @NonNull
    public final TextView viewRoutesActionBarChangedTime;

    @NonNull
    public final TextView viewRoutesActionBarDescAdd;

    @NonNull
    public final ConstraintLayout viewRoutesActionBarDestinationFields;

    /**
     * Held as plain View, so the lookup accepts any view class for this id, and callers get only
     * View methods.
     */
    @NonNull
    public final View viewRoutesActionBarDividerToolbar;

    @NonNull
    public final ImageView viewRoutesActionBarImageAdd;

    @NonNull
    public final TextView viewRoutesActionBarOnFootTab;

    @NonNull
    public final TextView viewRoutesActionBarPublicTransportTab;

    /**
     * Not looked up as a child: bind assigns the root itself here, so this field and getRoot
     * return the same AppBarLayout.
     */
    @NonNull
    public final AppBarLayout viewRoutesActionBarRouteAppBar;

    /**
     * Bound from view_routes_action_bar__route_tabs_horizontal_scroll_view and typed as the
     * platform HorizontalScrollView, so the layout view must be that class or a subclass.
     */
    @NonNull
    public final HorizontalScrollView viewRoutesActionBarRouteTabsHorizontalScrollView;

    /**
     * Its id, view_routes_action_bar_routes_picer, uses a single underscore after the prefix, as
     * do the blue-arrow and settings-divider ids.
     */
    @NonNull
    public final TextView viewRoutesActionBarRoutesPicer;

    /**
     * The RecyclerView is only found and stored here; this binding sets no adapter or layout
     * manager on it.
     */
    @NonNull
    public final RecyclerView viewRoutesActionBarSearchList;

    /**
     * Like the toolbar divider, typed as plain View.
     */
    @NonNull
    public final View viewRoutesActionBarSettingsDivider;

    /**
     * The eleven TextView parameters and the repeated ImageView, LinearLayout, ConstraintLayout
     * and View parameters are positional, so a reordering in bind's return compiles yet binds
     * views to the wrong fields.
     */
    private ViewRoutesActionbarBinding(@NonNull final AppBarLayout rootView,
        @NonNull final FrameLayout mainBuildingTransportRouteCardBtnSwitchPointContainer,
        @NonNull final TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle,
        @NonNull final LinearLayout routeTabsLinearLayout, @NonNull final LinearLayout settings,
        @NonNull final Toolbar toolbar,
        @NonNull final ConstraintLayout viewRoutesActionBarAddPointContainer,
        @NonNull final TextView viewRoutesActionBarAllTransportTab,
        @NonNull final ImageView viewRoutesActionBarBlueArrow,
        @NonNull final ImageView viewRoutesActionBarBtnSwitchPoints,
        @NonNull final TextView viewRoutesActionBarByBicycleTab,
        @NonNull final TextView viewRoutesActionBarByCarSharingTab,
        @NonNull final TextView viewRoutesActionBarByCarTab,
        @NonNull final TextView viewRoutesActionBarByTaxiTab,
        @NonNull final TextView viewRoutesActionBarChangedTime, @NonNull final TextView viewRoutesActionBarDescAdd,
        @NonNull final ConstraintLayout viewRoutesActionBarDestinationFields,
        @NonNull final View viewRoutesActionBarDividerToolbar, @NonNull final ImageView viewRoutesActionBarImageAdd,
        @NonNull final TextView viewRoutesActionBarOnFootTab,
        @NonNull final TextView viewRoutesActionBarPublicTransportTab,
        @NonNull final AppBarLayout viewRoutesActionBarRouteAppBar,
        @NonNull final HorizontalScrollView viewRoutesActionBarRouteTabsHorizontalScrollView,
        @NonNull final TextView viewRoutesActionBarRoutesPicer,
        @NonNull final RecyclerView viewRoutesActionBarSearchList,
        @NonNull final View viewRoutesActionBarSettingsDivider) {

        this.rootView = rootView;
        this.mainBuildingTransportRouteCardBtnSwitchPointContainer = mainBuildingTransportRouteCardBtnSwitchPointContainer;
        this.mainBuildingTransportRouteViewRoutesActionBarToolbarTitle =
            mainBuildingTransportRouteViewRoutesActionBarToolbarTitle;
        this.routeTabsLinearLayout = routeTabsLinearLayout;
        this.settings = settings;
        this.toolbar = toolbar;
        this.viewRoutesActionBarAddPointContainer = viewRoutesActionBarAddPointContainer;
        this.viewRoutesActionBarAllTransportTab = viewRoutesActionBarAllTransportTab;
        this.viewRoutesActionBarBlueArrow = viewRoutesActionBarBlueArrow;
        this.viewRoutesActionBarBtnSwitchPoints = viewRoutesActionBarBtnSwitchPoints;
        this.viewRoutesActionBarByBicycleTab = viewRoutesActionBarByBicycleTab;
        this.viewRoutesActionBarByCarSharingTab = viewRoutesActionBarByCarSharingTab;
        this.viewRoutesActionBarByCarTab = viewRoutesActionBarByCarTab;
        this.viewRoutesActionBarByTaxiTab = viewRoutesActionBarByTaxiTab;
        this.viewRoutesActionBarChangedTime = viewRoutesActionBarChangedTime;
        this.viewRoutesActionBarDescAdd = viewRoutesActionBarDescAdd;
        this.viewRoutesActionBarDestinationFields = viewRoutesActionBarDestinationFields;
        this.viewRoutesActionBarDividerToolbar = viewRoutesActionBarDividerToolbar;
        this.viewRoutesActionBarImageAdd = viewRoutesActionBarImageAdd;
        this.viewRoutesActionBarOnFootTab = viewRoutesActionBarOnFootTab;
        this.viewRoutesActionBarPublicTransportTab = viewRoutesActionBarPublicTransportTab;
        this.viewRoutesActionBarRouteAppBar = viewRoutesActionBarRouteAppBar;
        this.viewRoutesActionBarRouteTabsHorizontalScrollView = viewRoutesActionBarRouteTabsHorizontalScrollView;
        this.viewRoutesActionBarRoutesPicer = viewRoutesActionBarRoutesPicer;
        this.viewRoutesActionBarSearchList = viewRoutesActionBarSearchList;
        this.viewRoutesActionBarSettingsDivider = viewRoutesActionBarSettingsDivider;
    }

    /**
     * Covariant return of the AppBarLayout root, letting callers use app-bar methods without
     * casting.
     */
    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRoutesActionbarBinding inflate(@NonNull final LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes produce no layout params, and the view
        // is returned detached for the caller to add where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRoutesActionbarBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false here, so the inflater returns the layout's root rather than the
        // parent, which bind needs; attaching is then done by addView, which requires a non-null
        // parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.view_routes_actionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewRoutesActionbarBinding bind(@NonNull final View rootView) {

        int id;
        // id is overwritten before each lookup and read only after a break, so the exception
        // always names the first child, in field order, that findChildViewById could not find.
        missingId: {
            // Lookups cover every field except viewRoutesActionBarRouteAppBar and follow field
            // order; if routeTabsLinearLayout and settings are both absent, the break at
            // routeTabsLinearLayout comes first and settings is never checked.
            id = R.id.main__building_transport_route_card__btn_switch_point_container;
            final FrameLayout mainBuildingTransportRouteCardBtnSwitchPointContainer =
                ViewBindings.findChildViewById(rootView, id);
            if (mainBuildingTransportRouteCardBtnSwitchPointContainer == null) {
                break missingId;
            }

            id = R.id.main__building_transport_route__view_routes_action_bar__toolbar_title;
            final TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle =
                ViewBindings.findChildViewById(rootView, id);
            if (mainBuildingTransportRouteViewRoutesActionBarToolbarTitle == null) {
                break missingId;
            }

            id = R.id.routeTabsLinearLayout;
            final LinearLayout routeTabsLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (routeTabsLinearLayout == null) {
                break missingId;
            }

            id = R.id.settings;
            final LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The generic result is cast to Toolbar at this assignment, which is where a
            // mismatched view class would fail.
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__add_point_container;
            final ConstraintLayout viewRoutesActionBarAddPointContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarAddPointContainer == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__all_transport_tab;
            final TextView viewRoutesActionBarAllTransportTab = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarAllTransportTab == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar_blue_arrow;
            final ImageView viewRoutesActionBarBlueArrow = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarBlueArrow == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__btnSwitchPoints;
            final ImageView viewRoutesActionBarBtnSwitchPoints = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarBtnSwitchPoints == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__by_bicycle_tab;
            final TextView viewRoutesActionBarByBicycleTab = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarByBicycleTab == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__by_car_sharing_tab;
            final TextView viewRoutesActionBarByCarSharingTab = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarByCarSharingTab == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__by_car_tab;
            final TextView viewRoutesActionBarByCarTab = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarByCarTab == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__by_taxi_tab;
            final TextView viewRoutesActionBarByTaxiTab = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarByTaxiTab == null) {
                break missingId;
            }

            // This id mixes styles, with changedTime in camel case after the double-underscore
            // prefix.
            id = R.id.view_routes_action_bar__changedTime;
            final TextView viewRoutesActionBarChangedTime = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarChangedTime == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__desc_add;
            final TextView viewRoutesActionBarDescAdd = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarDescAdd == null) {
                break missingId;
            }

            // Second ConstraintLayout looked up, after the add-point container; both must be
            // ConstraintLayout in the layout for the assignments to succeed.
            id = R.id.view_routes_action_bar__destination_fields;
            final ConstraintLayout viewRoutesActionBarDestinationFields = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarDestinationFields == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__divider__toolbar;
            // Any view carrying this id passes, since the target type is View.
            final View viewRoutesActionBarDividerToolbar = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarDividerToolbar == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__image_add;
            final ImageView viewRoutesActionBarImageAdd = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarImageAdd == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__on_foot_tab;
            final TextView viewRoutesActionBarOnFootTab = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarOnFootTab == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar__public_transport_tab;
            final TextView viewRoutesActionBarPublicTransportTab = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarPublicTransportTab == null) {
                break missingId;
            }

            // The root is taken as the app-bar view instead of being searched for among its
            // children, and it is cast to AppBarLayout again when the constructor is called.
            final AppBarLayout viewRoutesActionBarRouteAppBar = (AppBarLayout) rootView;

            id = R.id.view_routes_action_bar__route_tabs_horizontal_scroll_view;
            final HorizontalScrollView viewRoutesActionBarRouteTabsHorizontalScrollView =
                ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarRouteTabsHorizontalScrollView == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar_routes_picer;
            final TextView viewRoutesActionBarRoutesPicer = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarRoutesPicer == null) {
                break missingId;
            }

            // Any view under this id that is not a RecyclerView fails at this assignment.
            id = R.id.view_routes_action_bar__search_list;
            final RecyclerView viewRoutesActionBarSearchList = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarSearchList == null) {
                break missingId;
            }

            id = R.id.view_routes_action_bar_settings_divider;
            final View viewRoutesActionBarSettingsDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesActionBarSettingsDivider == null) {
                break missingId;
            }

            // All twenty-four lookups have succeeded here; the argument order must match the
            // constructor's parameter list exactly.
            return new ViewRoutesActionbarBinding((AppBarLayout) rootView,
                mainBuildingTransportRouteCardBtnSwitchPointContainer,
                mainBuildingTransportRouteViewRoutesActionBarToolbarTitle, routeTabsLinearLayout, settings, toolbar,
                viewRoutesActionBarAddPointContainer, viewRoutesActionBarAllTransportTab, viewRoutesActionBarBlueArrow,
                viewRoutesActionBarBtnSwitchPoints, viewRoutesActionBarByBicycleTab, viewRoutesActionBarByCarSharingTab,
                viewRoutesActionBarByCarTab, viewRoutesActionBarByTaxiTab, viewRoutesActionBarChangedTime,
                viewRoutesActionBarDescAdd, viewRoutesActionBarDestinationFields, viewRoutesActionBarDividerToolbar,
                viewRoutesActionBarImageAdd, viewRoutesActionBarOnFootTab, viewRoutesActionBarPublicTransportTab,
                viewRoutesActionBarRouteAppBar, viewRoutesActionBarRouteTabsHorizontalScrollView,
                viewRoutesActionBarRoutesPicer, viewRoutesActionBarSearchList, viewRoutesActionBarSettingsDivider);
        }
        // The last assigned id is resolved to its resource name for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
