/*
 * Wraps one inflated settings screen and hands out typed references to its views, so callers reach
 * every control through fields instead of repeated lookups. Construction takes one of two routes:
 * inflate turns the layout resource into a view tree and passes its root to bind, or a caller
 * passes an existing root to bind directly. bind looks up each required child by resource ID in a
 * fixed order and stops at the first one that is absent. Only when every lookup succeeds does it
 * call the private constructor that stores them all. The fields are final and set once, so a
 * binding keeps the views it found at bind time and does not follow views added or replaced
 * afterwards.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.custom.RouteFilterElement;
import ru.garratra.feature__main.custom.SwitchExactWidthView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from the static factories, because the constructor is private.
 */
public final class MainBuildingSingleTransportRouteSettingsFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same object that bind also stores in
   * mainBuildingContainer, since both come from the root passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The RouteFilterElement fields share one custom type, and the layout must declare that class or
   * a subclass for each of these IDs. Any other class under the ID fails the assignment cast in
   * bind.
   */
  @NonNull
  public final RouteFilterElement attractionsSwitch;

  @NonNull
  public final RouteFilterElement ecoSwitch;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so this field and getRoot
   * return one and the same FrameLayout.
   */
  @NonNull
  public final FrameLayout mainBuildingContainer;

  @NonNull
  public final RouteFilterElement mainBuildingTransportRouteAeroexpressSettingsSwitch;

  @NonNull
  public final ImageView mainBuildingTransportRouteArrowRight;

  @NonNull
  public final ImageView mainBuildingTransportRouteArrowRightTime;

  @NonNull
  public final RouteFilterElement mainBuildingTransportRouteBusesSettingsSwitch;

  @NonNull
  public final LinearLayout mainBuildingTransportRouteButtonsContainer;

  @NonNull
  public final RouteFilterElement mainBuildingTransportRouteCarSharingSettingsSwitch;

  @NonNull
  public final Toolbar mainBuildingTransportRouteCardToolbar;

  @NonNull
  public final RouteFilterElement mainBuildingTransportRouteCarsSettingsSwitch;

  @NonNull
  public final TextView mainBuildingTransportRouteChooseIsTakeSchedule;

  @NonNull
  public final ConstraintLayout mainBuildingTransportRouteChooseTicketButton;

  @NonNull
  public final ConstraintLayout mainBuildingTransportRouteChooseTimeButton;

  @NonNull
  public final TextView mainBuildingTransportRouteCostParameter;

  @NonNull
  public final RadioButton mainBuildingTransportRouteCostRadioButton;

  @NonNull
  public final TextView mainBuildingTransportRouteFastestParameter;

  @NonNull
  public final ConstraintLayout mainBuildingTransportRouteIsTakeSchedule;

  @NonNull
  public final SwitchExactWidthView mainBuildingTransportRouteIsTakeScheduleSwitch;

  @NonNull
  public final RouteFilterElement mainBuildingTransportRouteMcdsSettingsSwitch;

  @NonNull
  public final ConstraintLayout mainBuildingTransportRouteParametersLayout;

  /**
   * Both MaterialButton fields are plain references, and click handling is attached by whoever
   * holds the binding.
   */
  @NonNull
  public final MaterialButton mainBuildingTransportRouteResetAll;

  @NonNull
  public final TextView mainBuildingTransportRouteRouteOptimality;

  @NonNull
  public final MaterialButton mainBuildingTransportRouteSaveSettingsButton;

  @NonNull
  public final RouteFilterElement mainBuildingTransportRouteScootersSettingsSwitch;

  /**
   * Typed only as View, so any view class under this ID passes the lookup in bind.
   */
  @NonNull
  public final View mainBuildingTransportRouteScootersSettingsSwitchDivider;

  @NonNull
  public final ScrollView mainBuildingTransportRouteScrollView;

  @NonNull
  public final RouteFilterElement mainBuildingTransportRouteTaxiesSettingsSwitch;

  /**
   * The three RadioButton fields are separate references, and nothing here links them into one
   * group. Any grouping comes from the layout or from the calling code.
   */
  @NonNull
  public final RadioButton mainBuildingTransportRouteTimeRadioButton;

  @NonNull
  public final TextView mainBuildingTransportRouteTimeTitle;

  @NonNull
  public final RouteFilterElement mainBuildingTransportRouteTramsSettingsSwitch;

  @NonNull
  public final TextView mainBuildingTransportRouteTransplantsParameter;

  @NonNull
  public final RadioButton mainBuildingTransportRouteTransplantsRadioButton;

  @NonNull
  public final RouteFilterElement mainBuildingTransportRouteUseAlwaysSwitch;

  @NonNull
  public final TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle;

  @NonNull
  public final ImageView mainBuildingTransportRouteViewRoutesSettingsActionBarToolbarBack;

  @NonNull
  public final TextView mainBuildingTransportRouteYourTicket;

  @NonNull
  public final TextView mainBuildingTransportRouteYourTicketTitle;

  @NonNull
  public final TextView mainBuildingTransportRouteYourTime;

  /**
   * Holds a nested binding rather than a raw view. bind finds the included root by ID and then
   * binds it with ViewProgressBarBinding, whose own fields give access to the views inside it.
   */
  @NonNull
  public final ViewProgressBarBinding routeSettingsProgressBar;

  @NonNull
  public final RouteFilterElement subwaySettingsSwitch;

  @NonNull
  public final RouteFilterElement trainsSettingsSwitch;

  /**
   * Found by the plain ID view and typed only as View, so callers that need a subclass must cast
   * it themselves.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what makes
   * the NonNull marks on the fields hold. The argument order must match the call at the end of
   * bind one for one. Many parameters share a type, so a swap would still compile but would wire
   * the wrong views.
   */
  private MainBuildingSingleTransportRouteSettingsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RouteFilterElement attractionsSwitch, @NonNull RouteFilterElement ecoSwitch,
      @NonNull FrameLayout mainBuildingContainer,
      @NonNull RouteFilterElement mainBuildingTransportRouteAeroexpressSettingsSwitch,
      @NonNull ImageView mainBuildingTransportRouteArrowRight,
      @NonNull ImageView mainBuildingTransportRouteArrowRightTime,
      @NonNull RouteFilterElement mainBuildingTransportRouteBusesSettingsSwitch,
      @NonNull LinearLayout mainBuildingTransportRouteButtonsContainer,
      @NonNull RouteFilterElement mainBuildingTransportRouteCarSharingSettingsSwitch,
      @NonNull Toolbar mainBuildingTransportRouteCardToolbar,
      @NonNull RouteFilterElement mainBuildingTransportRouteCarsSettingsSwitch,
      @NonNull TextView mainBuildingTransportRouteChooseIsTakeSchedule,
      @NonNull ConstraintLayout mainBuildingTransportRouteChooseTicketButton,
      @NonNull ConstraintLayout mainBuildingTransportRouteChooseTimeButton,
      @NonNull TextView mainBuildingTransportRouteCostParameter,
      @NonNull RadioButton mainBuildingTransportRouteCostRadioButton,
      @NonNull TextView mainBuildingTransportRouteFastestParameter,
      @NonNull ConstraintLayout mainBuildingTransportRouteIsTakeSchedule,
      @NonNull SwitchExactWidthView mainBuildingTransportRouteIsTakeScheduleSwitch,
      @NonNull RouteFilterElement mainBuildingTransportRouteMcdsSettingsSwitch,
      @NonNull ConstraintLayout mainBuildingTransportRouteParametersLayout,
      @NonNull MaterialButton mainBuildingTransportRouteResetAll,
      @NonNull TextView mainBuildingTransportRouteRouteOptimality,
      @NonNull MaterialButton mainBuildingTransportRouteSaveSettingsButton,
      @NonNull RouteFilterElement mainBuildingTransportRouteScootersSettingsSwitch,
      @NonNull View mainBuildingTransportRouteScootersSettingsSwitchDivider,
      @NonNull ScrollView mainBuildingTransportRouteScrollView,
      @NonNull RouteFilterElement mainBuildingTransportRouteTaxiesSettingsSwitch,
      @NonNull RadioButton mainBuildingTransportRouteTimeRadioButton,
      @NonNull TextView mainBuildingTransportRouteTimeTitle,
      @NonNull RouteFilterElement mainBuildingTransportRouteTramsSettingsSwitch,
      @NonNull TextView mainBuildingTransportRouteTransplantsParameter,
      @NonNull RadioButton mainBuildingTransportRouteTransplantsRadioButton,
      @NonNull RouteFilterElement mainBuildingTransportRouteUseAlwaysSwitch,
      @NonNull TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle,
      @NonNull ImageView mainBuildingTransportRouteViewRoutesSettingsActionBarToolbarBack,
      @NonNull TextView mainBuildingTransportRouteYourTicket,
      @NonNull TextView mainBuildingTransportRouteYourTicketTitle,
      @NonNull TextView mainBuildingTransportRouteYourTime,
      @NonNull ViewProgressBarBinding routeSettingsProgressBar,
      @NonNull RouteFilterElement subwaySettingsSwitch,
      @NonNull RouteFilterElement trainsSettingsSwitch, @NonNull View view) {
    // No checks are made here. Non-null values come from bind, which throws before reaching the
    // constructor if any lookup fails.
    this.rootView = rootView;
    this.attractionsSwitch = attractionsSwitch;
    this.ecoSwitch = ecoSwitch;
    this.mainBuildingContainer = mainBuildingContainer;
    this.mainBuildingTransportRouteAeroexpressSettingsSwitch = mainBuildingTransportRouteAeroexpressSettingsSwitch;
    this.mainBuildingTransportRouteArrowRight = mainBuildingTransportRouteArrowRight;
    this.mainBuildingTransportRouteArrowRightTime = mainBuildingTransportRouteArrowRightTime;
    this.mainBuildingTransportRouteBusesSettingsSwitch = mainBuildingTransportRouteBusesSettingsSwitch;
    this.mainBuildingTransportRouteButtonsContainer = mainBuildingTransportRouteButtonsContainer;
    this.mainBuildingTransportRouteCarSharingSettingsSwitch = mainBuildingTransportRouteCarSharingSettingsSwitch;
    this.mainBuildingTransportRouteCardToolbar = mainBuildingTransportRouteCardToolbar;
    this.mainBuildingTransportRouteCarsSettingsSwitch = mainBuildingTransportRouteCarsSettingsSwitch;
    this.mainBuildingTransportRouteChooseIsTakeSchedule = mainBuildingTransportRouteChooseIsTakeSchedule;
    this.mainBuildingTransportRouteChooseTicketButton = mainBuildingTransportRouteChooseTicketButton;
    this.mainBuildingTransportRouteChooseTimeButton = mainBuildingTransportRouteChooseTimeButton;
    this.mainBuildingTransportRouteCostParameter = mainBuildingTransportRouteCostParameter;
    this.mainBuildingTransportRouteCostRadioButton = mainBuildingTransportRouteCostRadioButton;
    this.mainBuildingTransportRouteFastestParameter = mainBuildingTransportRouteFastestParameter;
    this.mainBuildingTransportRouteIsTakeSchedule = mainBuildingTransportRouteIsTakeSchedule;
    this.mainBuildingTransportRouteIsTakeScheduleSwitch = mainBuildingTransportRouteIsTakeScheduleSwitch;
    this.mainBuildingTransportRouteMcdsSettingsSwitch = mainBuildingTransportRouteMcdsSettingsSwitch;
    this.mainBuildingTransportRouteParametersLayout = mainBuildingTransportRouteParametersLayout;
    this.mainBuildingTransportRouteResetAll = mainBuildingTransportRouteResetAll;
    this.mainBuildingTransportRouteRouteOptimality = mainBuildingTransportRouteRouteOptimality;
    this.mainBuildingTransportRouteSaveSettingsButton = mainBuildingTransportRouteSaveSettingsButton;
    this.mainBuildingTransportRouteScootersSettingsSwitch = mainBuildingTransportRouteScootersSettingsSwitch;
    this.mainBuildingTransportRouteScootersSettingsSwitchDivider = mainBuildingTransportRouteScootersSettingsSwitchDivider;
    this.mainBuildingTransportRouteScrollView = mainBuildingTransportRouteScrollView;
    this.mainBuildingTransportRouteTaxiesSettingsSwitch = mainBuildingTransportRouteTaxiesSettingsSwitch;
    this.mainBuildingTransportRouteTimeRadioButton = mainBuildingTransportRouteTimeRadioButton;
    this.mainBuildingTransportRouteTimeTitle = mainBuildingTransportRouteTimeTitle;
    this.mainBuildingTransportRouteTramsSettingsSwitch = mainBuildingTransportRouteTramsSettingsSwitch;
    this.mainBuildingTransportRouteTransplantsParameter = mainBuildingTransportRouteTransplantsParameter;
    this.mainBuildingTransportRouteTransplantsRadioButton = mainBuildingTransportRouteTransplantsRadioButton;
    this.mainBuildingTransportRouteUseAlwaysSwitch = mainBuildingTransportRouteUseAlwaysSwitch;
    this.mainBuildingTransportRouteViewRoutesActionBarToolbarTitle = mainBuildingTransportRouteViewRoutesActionBarToolbarTitle;
    this.mainBuildingTransportRouteViewRoutesSettingsActionBarToolbarBack = mainBuildingTransportRouteViewRoutesSettingsActionBarToolbarBack;
    this.mainBuildingTransportRouteYourTicket = mainBuildingTransportRouteYourTicket;
    this.mainBuildingTransportRouteYourTicketTitle = mainBuildingTransportRouteYourTicketTitle;
    this.mainBuildingTransportRouteYourTime = mainBuildingTransportRouteYourTime;
    this.routeSettingsProgressBar = routeSettingsProgressBar;
    this.subwaySettingsSwitch = subwaySettingsSwitch;
    this.trainsSettingsSwitch = trainsSettingsSwitch;
    this.view = view;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to FrameLayout. This holds because bind casts
   * the root to FrameLayout before building the binding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a binding whose root is not attached to any parent.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not create layout parameters for the root from its
    // XML attributes. A caller that later adds the root to a container has to supply them there.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false,
   * because the attach step calls addView on it.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, so the call returns the layout's own root rather than
    // the parent. With true, LayoutInflater would return parent, and bind would then cast and
    // search the wrong view. Passing parent still lets layout parameters be generated for the
    // root.
    View root = inflater.inflate(R.layout.main__building_single_transport_route__settings_fragment, parent, false);
    // Attaching is done here by hand after inflation, so root stays the layout's top view. If
    // attachToParent is true and parent is null, the call fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is absent from the inflated layout, bind throws, so inflate either
    // returns a complete binding or throws. When attachToParent was true, the root has already
    // been added to parent by the time of that exception.
    return bind(root);
  }

  /**
   * Builds a binding from a tree that is already inflated. rootView must be a FrameLayout whose
   * descendants include every required ID, and each view found must be of the declared type, or a
   * cast fails with ClassCastException.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteSettingsFragmentBinding bind(@NonNull View rootView) {
    // Shared between the block and the error path. Each step writes the ID it is about to look up,
    // so after a break, id still names the view that was not found.
    int id;
    // Labelled block used as a forward jump. Any break lands after the block on the error path,
    // while finishing every lookup reaches the return inside, so the error code never runs.
    missingId: {
      id = R.id.attractions_switch;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. Its
      // generic result is cast to the variable's type at assignment, so a view with this ID but
      // another class throws ClassCastException instead of returning null.
      RouteFilterElement attractionsSwitch = ViewBindings.findChildViewById(rootView, id);
      // Null means no descendant carries the ID. Breaking here with id still set to
      // attractions_switch makes the error name that ID. Lookups run in this fixed order, so when
      // several IDs are absent, only the first one in the sequence is reported.
      if (attractionsSwitch == null) {
        break missingId;
      }

      id = R.id.eco_switch;
      RouteFilterElement ecoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ecoSwitch == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up, because findChildViewById only
      // searches below the root. A root that is not a FrameLayout throws ClassCastException here,
      // before any later lookups run.
      FrameLayout mainBuildingContainer = (FrameLayout) rootView;

      id = R.id.main__building_transport_route__aeroexpress_settings_switch;
      RouteFilterElement mainBuildingTransportRouteAeroexpressSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteAeroexpressSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__arrow_right;
      ImageView mainBuildingTransportRouteArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteArrowRight == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__arrow_right_time;
      ImageView mainBuildingTransportRouteArrowRightTime = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteArrowRightTime == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__buses_settings_switch;
      RouteFilterElement mainBuildingTransportRouteBusesSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteBusesSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__buttonsContainer;
      LinearLayout mainBuildingTransportRouteButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteButtonsContainer == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__car_sharing_settings_switch;
      RouteFilterElement mainBuildingTransportRouteCarSharingSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCarSharingSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_card__toolbar;
      Toolbar mainBuildingTransportRouteCardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCardToolbar == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__cars_settings_switch;
      RouteFilterElement mainBuildingTransportRouteCarsSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCarsSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__choose_is_take_schedule;
      TextView mainBuildingTransportRouteChooseIsTakeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteChooseIsTakeSchedule == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__choose_ticket_button;
      ConstraintLayout mainBuildingTransportRouteChooseTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteChooseTicketButton == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__choose_time_button;
      ConstraintLayout mainBuildingTransportRouteChooseTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteChooseTimeButton == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__cost_parameter;
      TextView mainBuildingTransportRouteCostParameter = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCostParameter == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__cost_radio_button;
      RadioButton mainBuildingTransportRouteCostRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteCostRadioButton == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__fastest_parameter;
      TextView mainBuildingTransportRouteFastestParameter = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteFastestParameter == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__is_take_schedule;
      ConstraintLayout mainBuildingTransportRouteIsTakeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteIsTakeSchedule == null) {
        break missingId;
      }

      // Same pattern with a custom view class. The variable type is SwitchExactWidthView, so the
      // layout must declare that class or a subclass under this ID for the assignment cast to
      // succeed.
      id = R.id.main__building_transport_route__is_take_schedule_switch;
      SwitchExactWidthView mainBuildingTransportRouteIsTakeScheduleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteIsTakeScheduleSwitch == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__mcds_settings_switch;
      RouteFilterElement mainBuildingTransportRouteMcdsSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteMcdsSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__parameters_layout;
      ConstraintLayout mainBuildingTransportRouteParametersLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteParametersLayout == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__reset_all;
      MaterialButton mainBuildingTransportRouteResetAll = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteResetAll == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__route_optimality;
      TextView mainBuildingTransportRouteRouteOptimality = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteRouteOptimality == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__save_settings_button;
      MaterialButton mainBuildingTransportRouteSaveSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteSaveSettingsButton == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__scooters_settings_switch;
      RouteFilterElement mainBuildingTransportRouteScootersSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteScootersSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__scooters_settings_switch_divider;
      View mainBuildingTransportRouteScootersSettingsSwitchDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteScootersSettingsSwitchDivider == null) {
        break missingId;
      }

      // IDs written in camelCase, like this one, are matched the same way as the underscored ones.
      // Only the resource ID value reaches the lookup.
      id = R.id.main__building_transport_route__scrollView;
      ScrollView mainBuildingTransportRouteScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteScrollView == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__taxies_settings_switch;
      RouteFilterElement mainBuildingTransportRouteTaxiesSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteTaxiesSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__time_radio_button;
      RadioButton mainBuildingTransportRouteTimeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteTimeRadioButton == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__time_title;
      TextView mainBuildingTransportRouteTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteTimeTitle == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__trams_settings_switch;
      RouteFilterElement mainBuildingTransportRouteTramsSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteTramsSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__transplants_parameter;
      TextView mainBuildingTransportRouteTransplantsParameter = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteTransplantsParameter == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__transplants_radio_button;
      RadioButton mainBuildingTransportRouteTransplantsRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteTransplantsRadioButton == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__use_always_switch;
      RouteFilterElement mainBuildingTransportRouteUseAlwaysSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteUseAlwaysSwitch == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__view_routes_action_bar__toolbar_title;
      TextView mainBuildingTransportRouteViewRoutesActionBarToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteViewRoutesActionBarToolbarTitle == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__view_routes_settings_action_bar__toolbar_back;
      ImageView mainBuildingTransportRouteViewRoutesSettingsActionBarToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteViewRoutesSettingsActionBarToolbarBack == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__your_ticket;
      TextView mainBuildingTransportRouteYourTicket = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteYourTicket == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__your_ticket_title;
      TextView mainBuildingTransportRouteYourTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteYourTicketTitle == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route__your_time;
      TextView mainBuildingTransportRouteYourTime = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteYourTime == null) {
        break missingId;
      }

      // Found as a plain View first, because it is the root of an included layout. Typed access to
      // its inner views comes from the nested binding created next.
      id = R.id.routeSettingsProgressBar;
      View routeSettingsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (routeSettingsProgressBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. Any
      // exception thrown by that nested bind propagates straight out of this method and skips the
      // missingId path below.
      ViewProgressBarBinding binding_routeSettingsProgressBar = ViewProgressBarBinding.bind(routeSettingsProgressBar);

      id = R.id.subway_settings_switch;
      RouteFilterElement subwaySettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subwaySettingsSwitch == null) {
        break missingId;
      }

      id = R.id.trains_settings_switch;
      RouteFilterElement trainsSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trainsSettingsSwitch == null) {
        break missingId;
      }

      // Last lookup. Reaching the constructor call below requires every lookup in the block to
      // have produced a non-null view.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as mainBuildingContainer. The progress
      // bar goes in as its nested binding rather than the raw view, and the order follows the
      // constructor's parameter list.
      return new MainBuildingSingleTransportRouteSettingsFragmentBinding((FrameLayout) rootView,
          attractionsSwitch, ecoSwitch, mainBuildingContainer,
          mainBuildingTransportRouteAeroexpressSettingsSwitch, mainBuildingTransportRouteArrowRight,
          mainBuildingTransportRouteArrowRightTime, mainBuildingTransportRouteBusesSettingsSwitch,
          mainBuildingTransportRouteButtonsContainer, mainBuildingTransportRouteCarSharingSettingsSwitch,
          mainBuildingTransportRouteCardToolbar, mainBuildingTransportRouteCarsSettingsSwitch,
          mainBuildingTransportRouteChooseIsTakeSchedule, mainBuildingTransportRouteChooseTicketButton,
          mainBuildingTransportRouteChooseTimeButton, mainBuildingTransportRouteCostParameter,
          mainBuildingTransportRouteCostRadioButton, mainBuildingTransportRouteFastestParameter,
          mainBuildingTransportRouteIsTakeSchedule, mainBuildingTransportRouteIsTakeScheduleSwitch,
          mainBuildingTransportRouteMcdsSettingsSwitch, mainBuildingTransportRouteParametersLayout,
          mainBuildingTransportRouteResetAll, mainBuildingTransportRouteRouteOptimality,
          mainBuildingTransportRouteSaveSettingsButton, mainBuildingTransportRouteScootersSettingsSwitch,
          mainBuildingTransportRouteScootersSettingsSwitchDivider,
          mainBuildingTransportRouteScrollView, mainBuildingTransportRouteTaxiesSettingsSwitch,
          mainBuildingTransportRouteTimeRadioButton, mainBuildingTransportRouteTimeTitle,
          mainBuildingTransportRouteTramsSettingsSwitch,
          mainBuildingTransportRouteTransplantsParameter,
          mainBuildingTransportRouteTransplantsRadioButton,
          mainBuildingTransportRouteUseAlwaysSwitch,
          mainBuildingTransportRouteViewRoutesActionBarToolbarTitle,
          mainBuildingTransportRouteViewRoutesSettingsActionBarToolbarBack,
          mainBuildingTransportRouteYourTicket, mainBuildingTransportRouteYourTicketTitle,
          mainBuildingTransportRouteYourTime, binding_routeSettingsProgressBar,
          subwaySettingsSwitch, trainsSettingsSwitch, view);
    }
    // Reached only through a break, so id holds the first missing ID. getResourceName turns it
    // into the package:type/entry form; for example, a missing eco_switch is reported by its
    // id/eco_switch entry name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a half-built binding. The message
    // is the fixed text followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
