/*
 * Binds the views of the order_social_taxi_fragment layout to typed final fields, so callers can
 * reach each widget without repeated lookups. Callers can inflate the layout through either
 * inflate method, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up every required child by id in a fixed order and stops at the first one that is absent,
 * reporting its resource name in a NullPointerException. Only when all lookups succeed does it
 * call the private constructor, which stores each reference once. The root itself is cast to
 * ConstraintLayout and exposed both through getRoot and the rootSocialTaxi field.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__main.R;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot. Every public field
 * is final and set only by the constructor, so an instance never changes which views it refers to,
 * even when those views change their contents.
 */
public final class OrderSocialTaxiFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot. bind passes the same object here and as
   * rootSocialTaxi, so both names refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the generic lookup result for add_between_title to a MaterialTextView variable. A
   * view of another class under that id fails there with a ClassCastException rather than taking
   * the missing-view path.
   */
  @NonNull
  public final MaterialTextView addBetweenTitle;

  @NonNull
  public final ConstraintLayout addRoutePointContainer;

  @NonNull
  public final ImageView addRoutePointIcon;

  @NonNull
  public final ImageView betweenPointIcon;

  @NonNull
  public final ImageView betweenRemoveIcon;

  @NonNull
  public final ConstraintLayout betweenToContainer;

  /**
   * First of seventeen references named block1 to block17, all typed only as View, so callers need
   * a cast to use anything beyond the View API. bind fills them in the order block_1, block_10 to
   * block_17, then block_2 to block_9.
   */
  @NonNull
  public final View block1;

  @NonNull
  public final View block10;

  @NonNull
  public final View block11;

  @NonNull
  public final View block12;

  @NonNull
  public final View block13;

  @NonNull
  public final View block14;

  @NonNull
  public final View block15;

  @NonNull
  public final View block16;

  @NonNull
  public final View block17;

  @NonNull
  public final View block2;

  @NonNull
  public final View block3;

  @NonNull
  public final View block4;

  @NonNull
  public final View block5;

  @NonNull
  public final View block6;

  @NonNull
  public final View block7;

  @NonNull
  public final View block8;

  @NonNull
  public final View block9;

  @NonNull
  public final TextView changedDateTime;

  @NonNull
  public final TextView changedGoalTrip;

  @NonNull
  public final TextView changedWaitingTime;

  /**
   * Typed as CheckBox despite its name, so its checked state is set and read through the CheckBox
   * API. childrenRampRadioButton below is declared the same way.
   */
  @NonNull
  public final CheckBox childrenChairRadioButton;

  @NonNull
  public final TextView childrenChairRadioButtonTitle;

  @NonNull
  public final CheckBox childrenRampRadioButton;

  @NonNull
  public final TextView childrenRampRadioButtonTitle;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout dateAndTimeContainer;

  @NonNull
  public final ImageView dateAndTimeIcon;

  @NonNull
  public final TextView dateAndTimeTitle;

  @NonNull
  public final View dividerToolbar;

  @NonNull
  public final TextView equipmentTitle;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final Button goNextButton;

  @NonNull
  public final ConstraintLayout goalTripContainer;

  @NonNull
  public final ImageView goalTripIcon;

  @NonNull
  public final TextView goalTripTitle;

  @NonNull
  public final NestedScrollView nestedScroll;

  /**
   * The androidx AppCompat Toolbar, as imported above, not the platform android.widget.Toolbar, so
   * only AppCompat toolbar methods apply.
   */
  @NonNull
  public final Toolbar orderTaxiToolbar;

  @NonNull
  public final ConstraintLayout parametersOrderContainer;

  @NonNull
  public final LinearLayout replaceElements;

  /**
   * Not found by id: bind casts the root view itself to this type, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootSocialTaxi;

  /**
   * Typed as the shimmer layout class from the core__android module, so that class's own methods
   * can be called without a cast.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFirstBlock;

  @NonNull
  public final TextView subtitleDestination;

  @NonNull
  public final TextView titleOrderTaxi;

  @NonNull
  public final TextView titleParametersBetween;

  @NonNull
  public final TextView titleParametersForm;

  @NonNull
  public final ImageView toPointIcon;

  @NonNull
  public final ConstraintLayout waitingTimeContainer;

  @NonNull
  public final ImageView waitingTimeIcon;

  @NonNull
  public final TextView waitingTimeTitle;

  @NonNull
  public final TextView whereBetweenContent;

  @NonNull
  public final ConstraintLayout whereFromContainer;

  @NonNull
  public final TextView whereFromContent;

  @NonNull
  public final TextView whereFromTitle;

  @NonNull
  public final ImageView wherePointIcon;

  @NonNull
  public final ConstraintLayout whereToContainer;

  @NonNull
  public final TextView whereToContent;

  @NonNull
  public final TextView whereToTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is what lets
   * each parameter and field be marked non-null. Arguments are positional and many share a type,
   * so the argument order at the call in bind must match this list exactly. Swapping two View
   * arguments such as block2 and block3 would still compile but bind the wrong views.
   */
  private OrderSocialTaxiFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView addBetweenTitle, @NonNull ConstraintLayout addRoutePointContainer,
      @NonNull ImageView addRoutePointIcon, @NonNull ImageView betweenPointIcon,
      @NonNull ImageView betweenRemoveIcon, @NonNull ConstraintLayout betweenToContainer,
      @NonNull View block1, @NonNull View block10, @NonNull View block11, @NonNull View block12,
      @NonNull View block13, @NonNull View block14, @NonNull View block15, @NonNull View block16,
      @NonNull View block17, @NonNull View block2, @NonNull View block3, @NonNull View block4,
      @NonNull View block5, @NonNull View block6, @NonNull View block7, @NonNull View block8,
      @NonNull View block9, @NonNull TextView changedDateTime, @NonNull TextView changedGoalTrip,
      @NonNull TextView changedWaitingTime, @NonNull CheckBox childrenChairRadioButton,
      @NonNull TextView childrenChairRadioButtonTitle, @NonNull CheckBox childrenRampRadioButton,
      @NonNull TextView childrenRampRadioButtonTitle, @NonNull FrameLayout container,
      @NonNull ConstraintLayout dateAndTimeContainer, @NonNull ImageView dateAndTimeIcon,
      @NonNull TextView dateAndTimeTitle, @NonNull View dividerToolbar,
      @NonNull TextView equipmentTitle, @NonNull View firstDivider, @NonNull Button goNextButton,
      @NonNull ConstraintLayout goalTripContainer, @NonNull ImageView goalTripIcon,
      @NonNull TextView goalTripTitle, @NonNull NestedScrollView nestedScroll,
      @NonNull Toolbar orderTaxiToolbar, @NonNull ConstraintLayout parametersOrderContainer,
      @NonNull LinearLayout replaceElements, @NonNull ConstraintLayout rootSocialTaxi,
      @NonNull ShimmerFrameLayout shimmerFirstBlock, @NonNull TextView subtitleDestination,
      @NonNull TextView titleOrderTaxi, @NonNull TextView titleParametersBetween,
      @NonNull TextView titleParametersForm, @NonNull ImageView toPointIcon,
      @NonNull ConstraintLayout waitingTimeContainer, @NonNull ImageView waitingTimeIcon,
      @NonNull TextView waitingTimeTitle, @NonNull TextView whereBetweenContent,
      @NonNull ConstraintLayout whereFromContainer, @NonNull TextView whereFromContent,
      @NonNull TextView whereFromTitle, @NonNull ImageView wherePointIcon,
      @NonNull ConstraintLayout whereToContainer, @NonNull TextView whereToContent,
      @NonNull TextView whereToTitle) {
    // Each reference is stored exactly once, with no checks of its own; the null checks were
    // already done in bind.
    this.rootView = rootView;
    this.addBetweenTitle = addBetweenTitle;
    this.addRoutePointContainer = addRoutePointContainer;
    this.addRoutePointIcon = addRoutePointIcon;
    this.betweenPointIcon = betweenPointIcon;
    this.betweenRemoveIcon = betweenRemoveIcon;
    this.betweenToContainer = betweenToContainer;
    this.block1 = block1;
    this.block10 = block10;
    this.block11 = block11;
    this.block12 = block12;
    this.block13 = block13;
    this.block14 = block14;
    this.block15 = block15;
    this.block16 = block16;
    this.block17 = block17;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.block5 = block5;
    this.block6 = block6;
    this.block7 = block7;
    this.block8 = block8;
    this.block9 = block9;
    this.changedDateTime = changedDateTime;
    this.changedGoalTrip = changedGoalTrip;
    this.changedWaitingTime = changedWaitingTime;
    this.childrenChairRadioButton = childrenChairRadioButton;
    this.childrenChairRadioButtonTitle = childrenChairRadioButtonTitle;
    this.childrenRampRadioButton = childrenRampRadioButton;
    this.childrenRampRadioButtonTitle = childrenRampRadioButtonTitle;
    this.container = container;
    this.dateAndTimeContainer = dateAndTimeContainer;
    this.dateAndTimeIcon = dateAndTimeIcon;
    this.dateAndTimeTitle = dateAndTimeTitle;
    this.dividerToolbar = dividerToolbar;
    this.equipmentTitle = equipmentTitle;
    this.firstDivider = firstDivider;
    this.goNextButton = goNextButton;
    this.goalTripContainer = goalTripContainer;
    this.goalTripIcon = goalTripIcon;
    this.goalTripTitle = goalTripTitle;
    this.nestedScroll = nestedScroll;
    this.orderTaxiToolbar = orderTaxiToolbar;
    this.parametersOrderContainer = parametersOrderContainer;
    this.replaceElements = replaceElements;
    this.rootSocialTaxi = rootSocialTaxi;
    this.shimmerFirstBlock = shimmerFirstBlock;
    this.subtitleDestination = subtitleDestination;
    this.titleOrderTaxi = titleOrderTaxi;
    this.titleParametersBetween = titleParametersBetween;
    this.titleParametersForm = titleParametersForm;
    this.toPointIcon = toPointIcon;
    this.waitingTimeContainer = waitingTimeContainer;
    this.waitingTimeIcon = waitingTimeIcon;
    this.waitingTimeTitle = waitingTimeTitle;
    this.whereBetweenContent = whereBetweenContent;
    this.whereFromContainer = whereFromContainer;
    this.whereFromContent = whereFromContent;
    this.whereFromTitle = whereFromTitle;
    this.wherePointIcon = wherePointIcon;
    this.whereToContainer = whereToContainer;
    this.whereToContent = whereToContent;
    this.whereToTitle = whereToTitle;
  }

  /**
   * Returns the root stored by the constructor, narrowed from the View that ViewBinding requires
   * to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root's own layout_ attributes therefore get no
   * layout parameters from a parent, and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static OrderSocialTaxiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent even when attachToParent is false lets the inflater build the root's layout
   * parameters from that parent's type. When attachToParent is true, parent must be non-null,
   * because it is dereferenced at the addView call.
   */
  @NonNull
  public static OrderSocialTaxiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false. Attaching is done separately below,
    // so the value returned here is the inflated root rather than the parent, and that root is
    // what gets bound.
    View root = inflater.inflate(R.layout.order_social_taxi_fragment, parent, false);
    if (attachToParent) {
      // addView with no index appends the root as the parent's last child.
      parent.addView(root);
    }
    // Binding runs after the optional attach. A missing view is therefore reported only after the
    // root may already have been added to parent, and the exception does not undo that addView.
    return bind(root);
  }

  /**
   * Works on any root that contains the expected ids, including one inflated elsewhere. Each
   * required child is fetched with ViewBindings.findChildViewById, whose result type is inferred
   * from the local variable it is assigned to. It either returns a fully populated binding or
   * throws; it never returns null or a partial binding.
   */
  @NonNull
  public static OrderSocialTaxiFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts with its id.
    int id;
    // The labeled block works as a forward jump. break missingId skips the remaining lookups and
    // the return, landing on the error path after the block while id still holds the id that
    // failed.
    missingId: {
      // id is reassigned before each lookup, not after, so at any break it names exactly the view
      // that was not found.
      id = R.id.add_between_title;
      MaterialTextView addBetweenTitle = ViewBindings.findChildViewById(rootView, id);
      if (addBetweenTitle == null) {
        break missingId;
      }

      id = R.id.add_route_point_container;
      ConstraintLayout addRoutePointContainer = ViewBindings.findChildViewById(rootView, id);
      if (addRoutePointContainer == null) {
        break missingId;
      }

      id = R.id.add_route_point_icon;
      ImageView addRoutePointIcon = ViewBindings.findChildViewById(rootView, id);
      if (addRoutePointIcon == null) {
        break missingId;
      }

      id = R.id.between_point_icon;
      ImageView betweenPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (betweenPointIcon == null) {
        break missingId;
      }

      id = R.id.between_remove_icon;
      ImageView betweenRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (betweenRemoveIcon == null) {
        break missingId;
      }

      id = R.id.between_to_container;
      ConstraintLayout betweenToContainer = ViewBindings.findChildViewById(rootView, id);
      if (betweenToContainer == null) {
        break missingId;
      }

      // Lookups run in sorted order of the id names, so block_10 to block_17 are checked before
      // block_2. Example: if both block_2 and block_10 were absent, the checks break at block_10,
      // and the message names block_10, never block_2.
      id = R.id.block_1;
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.block_10;
      View block10 = ViewBindings.findChildViewById(rootView, id);
      if (block10 == null) {
        break missingId;
      }

      id = R.id.block_11;
      View block11 = ViewBindings.findChildViewById(rootView, id);
      if (block11 == null) {
        break missingId;
      }

      id = R.id.block_12;
      View block12 = ViewBindings.findChildViewById(rootView, id);
      if (block12 == null) {
        break missingId;
      }

      id = R.id.block_13;
      View block13 = ViewBindings.findChildViewById(rootView, id);
      if (block13 == null) {
        break missingId;
      }

      id = R.id.block_14;
      View block14 = ViewBindings.findChildViewById(rootView, id);
      if (block14 == null) {
        break missingId;
      }

      id = R.id.block_15;
      View block15 = ViewBindings.findChildViewById(rootView, id);
      if (block15 == null) {
        break missingId;
      }

      id = R.id.block_16;
      View block16 = ViewBindings.findChildViewById(rootView, id);
      if (block16 == null) {
        break missingId;
      }

      id = R.id.block_17;
      View block17 = ViewBindings.findChildViewById(rootView, id);
      if (block17 == null) {
        break missingId;
      }

      // block_2 is reached only after block_1 and block_10 through block_17 have all been found.
      id = R.id.block_2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.block_3;
      View block3 = ViewBindings.findChildViewById(rootView, id);
      if (block3 == null) {
        break missingId;
      }

      id = R.id.block_4;
      View block4 = ViewBindings.findChildViewById(rootView, id);
      if (block4 == null) {
        break missingId;
      }

      id = R.id.block_5;
      View block5 = ViewBindings.findChildViewById(rootView, id);
      if (block5 == null) {
        break missingId;
      }

      id = R.id.block_6;
      View block6 = ViewBindings.findChildViewById(rootView, id);
      if (block6 == null) {
        break missingId;
      }

      id = R.id.block_7;
      View block7 = ViewBindings.findChildViewById(rootView, id);
      if (block7 == null) {
        break missingId;
      }

      id = R.id.block_8;
      View block8 = ViewBindings.findChildViewById(rootView, id);
      if (block8 == null) {
        break missingId;
      }

      id = R.id.block_9;
      View block9 = ViewBindings.findChildViewById(rootView, id);
      if (block9 == null) {
        break missingId;
      }

      id = R.id.changed_date_time;
      TextView changedDateTime = ViewBindings.findChildViewById(rootView, id);
      if (changedDateTime == null) {
        break missingId;
      }

      id = R.id.changed_goal_trip;
      TextView changedGoalTrip = ViewBindings.findChildViewById(rootView, id);
      if (changedGoalTrip == null) {
        break missingId;
      }

      id = R.id.changed_waiting_time;
      TextView changedWaitingTime = ViewBindings.findChildViewById(rootView, id);
      if (changedWaitingTime == null) {
        break missingId;
      }

      // The result is assigned to a CheckBox variable. A view with this id that is not a CheckBox
      // would throw ClassCastException here instead of reaching the missing-view message.
      id = R.id.children_chair_radio_button;
      CheckBox childrenChairRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (childrenChairRadioButton == null) {
        break missingId;
      }

      id = R.id.children_chair_radio_button_title;
      TextView childrenChairRadioButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (childrenChairRadioButtonTitle == null) {
        break missingId;
      }

      id = R.id.children_ramp_radio_button;
      CheckBox childrenRampRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (childrenRampRadioButton == null) {
        break missingId;
      }

      id = R.id.children_ramp_radio_button_title;
      TextView childrenRampRadioButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (childrenRampRadioButtonTitle == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.date_and_time_container;
      ConstraintLayout dateAndTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTimeContainer == null) {
        break missingId;
      }

      id = R.id.date_and_time_icon;
      ImageView dateAndTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTimeIcon == null) {
        break missingId;
      }

      id = R.id.date_and_time_title;
      TextView dateAndTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTimeTitle == null) {
        break missingId;
      }

      id = R.id.divider_toolbar;
      View dividerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dividerToolbar == null) {
        break missingId;
      }

      id = R.id.equipment_title;
      TextView equipmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (equipmentTitle == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.go_next_button;
      Button goNextButton = ViewBindings.findChildViewById(rootView, id);
      if (goNextButton == null) {
        break missingId;
      }

      id = R.id.goal_trip_container;
      ConstraintLayout goalTripContainer = ViewBindings.findChildViewById(rootView, id);
      if (goalTripContainer == null) {
        break missingId;
      }

      id = R.id.goal_trip_icon;
      ImageView goalTripIcon = ViewBindings.findChildViewById(rootView, id);
      if (goalTripIcon == null) {
        break missingId;
      }

      id = R.id.goal_trip_title;
      TextView goalTripTitle = ViewBindings.findChildViewById(rootView, id);
      if (goalTripTitle == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.order_taxi_toolbar;
      Toolbar orderTaxiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (orderTaxiToolbar == null) {
        break missingId;
      }

      id = R.id.parameters_order_container;
      ConstraintLayout parametersOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (parametersOrderContainer == null) {
        break missingId;
      }

      id = R.id.replace_elements;
      LinearLayout replaceElements = ViewBindings.findChildViewById(rootView, id);
      if (replaceElements == null) {
        break missingId;
      }

      // rootSocialTaxi is the root itself, not a child, so there is no lookup or null check. The
      // cast throws ClassCastException if the root is not a ConstraintLayout, and it is reached
      // only after every lookup above has succeeded.
      ConstraintLayout rootSocialTaxi = (ConstraintLayout) rootView;

      // Lookups resume after the root cast in the same name order, and a missing view from here on
      // is still reported through the same break.
      id = R.id.shimmer_first_block;
      ShimmerFrameLayout shimmerFirstBlock = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFirstBlock == null) {
        break missingId;
      }

      id = R.id.subtitle_destination;
      TextView subtitleDestination = ViewBindings.findChildViewById(rootView, id);
      if (subtitleDestination == null) {
        break missingId;
      }

      id = R.id.title_order_taxi;
      TextView titleOrderTaxi = ViewBindings.findChildViewById(rootView, id);
      if (titleOrderTaxi == null) {
        break missingId;
      }

      id = R.id.title_parameters_between;
      TextView titleParametersBetween = ViewBindings.findChildViewById(rootView, id);
      if (titleParametersBetween == null) {
        break missingId;
      }

      id = R.id.title_parameters_form;
      TextView titleParametersForm = ViewBindings.findChildViewById(rootView, id);
      if (titleParametersForm == null) {
        break missingId;
      }

      id = R.id.to_point_icon;
      ImageView toPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (toPointIcon == null) {
        break missingId;
      }

      id = R.id.waiting_time_container;
      ConstraintLayout waitingTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (waitingTimeContainer == null) {
        break missingId;
      }

      id = R.id.waiting_time_icon;
      ImageView waitingTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (waitingTimeIcon == null) {
        break missingId;
      }

      id = R.id.waiting_time_title;
      TextView waitingTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitingTimeTitle == null) {
        break missingId;
      }

      id = R.id.where_between_content;
      TextView whereBetweenContent = ViewBindings.findChildViewById(rootView, id);
      if (whereBetweenContent == null) {
        break missingId;
      }

      id = R.id.where_from_container;
      ConstraintLayout whereFromContainer = ViewBindings.findChildViewById(rootView, id);
      if (whereFromContainer == null) {
        break missingId;
      }

      id = R.id.where_from_content;
      TextView whereFromContent = ViewBindings.findChildViewById(rootView, id);
      if (whereFromContent == null) {
        break missingId;
      }

      id = R.id.where_from_title;
      TextView whereFromTitle = ViewBindings.findChildViewById(rootView, id);
      if (whereFromTitle == null) {
        break missingId;
      }

      id = R.id.where_point_icon;
      ImageView wherePointIcon = ViewBindings.findChildViewById(rootView, id);
      if (wherePointIcon == null) {
        break missingId;
      }

      id = R.id.where_to_container;
      ConstraintLayout whereToContainer = ViewBindings.findChildViewById(rootView, id);
      if (whereToContainer == null) {
        break missingId;
      }

      id = R.id.where_to_content;
      TextView whereToContent = ViewBindings.findChildViewById(rootView, id);
      if (whereToContent == null) {
        break missingId;
      }

      id = R.id.where_to_title;
      TextView whereToTitle = ViewBindings.findChildViewById(rootView, id);
      if (whereToTitle == null) {
        break missingId;
      }

      // Reached only when every lookup has returned non-null. The root is cast again here and also
      // passed as rootSocialTaxi, so rootView and rootSocialTaxi end up as the same object.
      return new OrderSocialTaxiFragmentBinding((ConstraintLayout) rootView, addBetweenTitle,
          addRoutePointContainer, addRoutePointIcon, betweenPointIcon, betweenRemoveIcon,
          betweenToContainer, block1, block10, block11, block12, block13, block14, block15, block16,
          block17, block2, block3, block4, block5, block6, block7, block8, block9, changedDateTime,
          changedGoalTrip, changedWaitingTime, childrenChairRadioButton,
          childrenChairRadioButtonTitle, childrenRampRadioButton, childrenRampRadioButtonTitle,
          container, dateAndTimeContainer, dateAndTimeIcon, dateAndTimeTitle, dividerToolbar,
          equipmentTitle, firstDivider, goNextButton, goalTripContainer, goalTripIcon,
          goalTripTitle, nestedScroll, orderTaxiToolbar, parametersOrderContainer, replaceElements,
          rootSocialTaxi, shimmerFirstBlock, subtitleDestination, titleOrderTaxi,
          titleParametersBetween, titleParametersForm, toPointIcon, waitingTimeContainer,
          waitingTimeIcon, waitingTimeTitle, whereBetweenContent, whereFromContainer,
          whereFromContent, whereFromTitle, wherePointIcon, whereToContainer, whereToContent,
          whereToTitle);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name,
    // so the message names the view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is created on this path, and the views already found are discarded. The caller
    // sees a NullPointerException whose message ends with the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
