/*
 * Wraps the zones map screen layout: a ConstraintLayout root holding a map view, a center pin and
 * title, status texts, a progress bar, a back button, a card container, and a bottom sheet inside
 * a coordinator with expand controls and map controls for compass, user location and zoom. The
 * inflate overloads produce the view tree and hand it to bind. bind resolves twenty of the
 * twenty-one child fields by id in a fixed order and takes the remaining one, the container, from
 * the root itself. If any lookup fails, construction stops with an exception naming the first
 * missing id, so a returned binding has every field set. All fields are final, and the container
 * field and getRoot() refer to the same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.zagum.expandicon.ExpandIconView;
import com.mapbox.mapboxsdk.maps.MapView;

import ru.garratra.R;

public final class ActivityCarsharingZonesMapBinding implements ViewBinding {
  /**
   * Holds the same object as activityCarsharingZonesMapContainer, since bind passes the root for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton activityCarsharingZonesMapBackButton;

  @NonNull
  public final LinearLayout activityCarsharingZonesMapBottomSheet;

  @NonNull
  public final ImageView activityCarsharingZonesMapBottomSheetControlMapCompass;

  @NonNull
  public final LinearLayout activityCarsharingZonesMapBottomSheetControlMapContainer;

  @NonNull
  public final ImageView activityCarsharingZonesMapBottomSheetControlMapUserLocation;

  @NonNull
  public final LinearLayout activityCarsharingZonesMapBottomSheetControlMapZoomContainer;

  @NonNull
  public final ImageView activityCarsharingZonesMapBottomSheetControlMapZoomIn;

  @NonNull
  public final ImageView activityCarsharingZonesMapBottomSheetControlMapZoomOut;

  @NonNull
  public final CoordinatorLayout activityCarsharingZonesMapBottomSheetCoordinator;

  @NonNull
  public final TextView activityCarsharingZonesMapBottomSheetDescription;

  @NonNull
  public final FrameLayout activityCarsharingZonesMapBottomSheetExpandContainer;

  @NonNull
  public final ExpandIconView activityCarsharingZonesMapBottomSheetExpandIcon;

  @NonNull
  public final LinearLayout activityCarsharingZonesMapBottomSheetShortView;

  @NonNull
  public final LinearLayout activityCarsharingZonesMapCardContainer;

  @NonNull
  public final ImageView activityCarsharingZonesMapCenterPin;

  @NonNull
  public final TextView activityCarsharingZonesMapCenterTitle;

  /**
   * Not looked up by id. bind assigns the root view here, so this field is identical to getRoot()
   * and both share one set of layout params and children.
   */
  @NonNull
  public final ConstraintLayout activityCarsharingZonesMapContainer;

  @NonNull
  public final TextView activityCarsharingZonesMapEndStatus;

  @NonNull
  public final MapView activityCarsharingZonesMapMapview;

  @NonNull
  public final ProgressBar activityCarsharingZonesMapProgressBar;

  @NonNull
  public final TextView activityCarsharingZonesMapWaitStatus;

  /**
   * Arguments must follow the order in which bind passes them. Several neighbouring parameters
   * share a type (six LinearLayouts, six ImageViews, five TextViews), so swapping two of the same
   * type would still compile but bind the wrong views to the fields.
   */
  private ActivityCarsharingZonesMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton activityCarsharingZonesMapBackButton,
      @NonNull LinearLayout activityCarsharingZonesMapBottomSheet,
      @NonNull ImageView activityCarsharingZonesMapBottomSheetControlMapCompass,
      @NonNull LinearLayout activityCarsharingZonesMapBottomSheetControlMapContainer,
      @NonNull ImageView activityCarsharingZonesMapBottomSheetControlMapUserLocation,
      @NonNull LinearLayout activityCarsharingZonesMapBottomSheetControlMapZoomContainer,
      @NonNull ImageView activityCarsharingZonesMapBottomSheetControlMapZoomIn,
      @NonNull ImageView activityCarsharingZonesMapBottomSheetControlMapZoomOut,
      @NonNull CoordinatorLayout activityCarsharingZonesMapBottomSheetCoordinator,
      @NonNull TextView activityCarsharingZonesMapBottomSheetDescription,
      @NonNull FrameLayout activityCarsharingZonesMapBottomSheetExpandContainer,
      @NonNull ExpandIconView activityCarsharingZonesMapBottomSheetExpandIcon,
      @NonNull LinearLayout activityCarsharingZonesMapBottomSheetShortView,
      @NonNull LinearLayout activityCarsharingZonesMapCardContainer,
      @NonNull ImageView activityCarsharingZonesMapCenterPin,
      @NonNull TextView activityCarsharingZonesMapCenterTitle,
      @NonNull ConstraintLayout activityCarsharingZonesMapContainer,
      @NonNull TextView activityCarsharingZonesMapEndStatus,
      @NonNull MapView activityCarsharingZonesMapMapview,
      @NonNull ProgressBar activityCarsharingZonesMapProgressBar,
      @NonNull TextView activityCarsharingZonesMapWaitStatus) {
    this.rootView = rootView;
    this.activityCarsharingZonesMapBackButton = activityCarsharingZonesMapBackButton;
    this.activityCarsharingZonesMapBottomSheet = activityCarsharingZonesMapBottomSheet;
    this.activityCarsharingZonesMapBottomSheetControlMapCompass = activityCarsharingZonesMapBottomSheetControlMapCompass;
    this.activityCarsharingZonesMapBottomSheetControlMapContainer = activityCarsharingZonesMapBottomSheetControlMapContainer;
    this.activityCarsharingZonesMapBottomSheetControlMapUserLocation = activityCarsharingZonesMapBottomSheetControlMapUserLocation;
    this.activityCarsharingZonesMapBottomSheetControlMapZoomContainer = activityCarsharingZonesMapBottomSheetControlMapZoomContainer;
    this.activityCarsharingZonesMapBottomSheetControlMapZoomIn = activityCarsharingZonesMapBottomSheetControlMapZoomIn;
    this.activityCarsharingZonesMapBottomSheetControlMapZoomOut = activityCarsharingZonesMapBottomSheetControlMapZoomOut;
    this.activityCarsharingZonesMapBottomSheetCoordinator = activityCarsharingZonesMapBottomSheetCoordinator;
    this.activityCarsharingZonesMapBottomSheetDescription = activityCarsharingZonesMapBottomSheetDescription;
    this.activityCarsharingZonesMapBottomSheetExpandContainer = activityCarsharingZonesMapBottomSheetExpandContainer;
    this.activityCarsharingZonesMapBottomSheetExpandIcon = activityCarsharingZonesMapBottomSheetExpandIcon;
    this.activityCarsharingZonesMapBottomSheetShortView = activityCarsharingZonesMapBottomSheetShortView;
    this.activityCarsharingZonesMapCardContainer = activityCarsharingZonesMapCardContainer;
    this.activityCarsharingZonesMapCenterPin = activityCarsharingZonesMapCenterPin;
    this.activityCarsharingZonesMapCenterTitle = activityCarsharingZonesMapCenterTitle;
    this.activityCarsharingZonesMapContainer = activityCarsharingZonesMapContainer;
    this.activityCarsharingZonesMapEndStatus = activityCarsharingZonesMapEndStatus;
    this.activityCarsharingZonesMapMapview = activityCarsharingZonesMapMapview;
    this.activityCarsharingZonesMapProgressBar = activityCarsharingZonesMapProgressBar;
    this.activityCarsharingZonesMapWaitStatus = activityCarsharingZonesMapWaitStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarsharingZonesMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and does not attach it; the caller is responsible for
    // placing getRoot() into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarsharingZonesMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that container, while false
    // leaves attaching to the addView call below. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity__carsharing__zones_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if bind throws for a missing view, the root has already been
    // added to parent and stays there.
    return bind(root);
  }

  @NonNull
  public static ActivityCarsharingZonesMapBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup. A break leaves the labelled block with id still holding the
    // failed lookup's id, and the code after the block turns it into the exception message.
    int id;
    missingId: {
      id = R.id.activity__carsharing__zones_map__back_button;
      // findChildViewById searches only below rootView and never matches rootView itself. Its
      // generic result is cast when assigned, so an element whose class differs from ImageButton
      // throws ClassCastException instead of breaking.
      ImageButton activityCarsharingZonesMapBackButton = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBackButton == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet;
      LinearLayout activityCarsharingZonesMapBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheet == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet__control_map__compass;
      ImageView activityCarsharingZonesMapBottomSheetControlMapCompass = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheetControlMapCompass == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet__control_map_container;
      LinearLayout activityCarsharingZonesMapBottomSheetControlMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheetControlMapContainer == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet__control_map__user_location;
      ImageView activityCarsharingZonesMapBottomSheetControlMapUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheetControlMapUserLocation == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet__control_map__zoom__container;
      LinearLayout activityCarsharingZonesMapBottomSheetControlMapZoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheetControlMapZoomContainer == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet__control_map__zoom_in;
      ImageView activityCarsharingZonesMapBottomSheetControlMapZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheetControlMapZoomIn == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet__control_map__zoom_out;
      ImageView activityCarsharingZonesMapBottomSheetControlMapZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheetControlMapZoomOut == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet__coordinator;
      CoordinatorLayout activityCarsharingZonesMapBottomSheetCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheetCoordinator == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet__description;
      TextView activityCarsharingZonesMapBottomSheetDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheetDescription == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet__expand_container;
      FrameLayout activityCarsharingZonesMapBottomSheetExpandContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheetExpandContainer == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet__expand_icon;
      // Same lookup for a third-party view class. The layout element must be an ExpandIconView or
      // a subclass, otherwise the assignment throws ClassCastException rather than reporting a
      // missing id.
      ExpandIconView activityCarsharingZonesMapBottomSheetExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheetExpandIcon == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__bottom_sheet__short_view;
      LinearLayout activityCarsharingZonesMapBottomSheetShortView = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapBottomSheetShortView == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__card_container;
      LinearLayout activityCarsharingZonesMapCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapCardContainer == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__center_pin;
      ImageView activityCarsharingZonesMapCenterPin = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapCenterPin == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__center_title;
      TextView activityCarsharingZonesMapCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapCenterTitle == null) {
        break missingId;
      }

      // This cast sits between lookups rather than at the end. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the end status, map, progress bar
      // and wait status checks run, even if some of those views are also missing.
      ConstraintLayout activityCarsharingZonesMapContainer = (ConstraintLayout) rootView;

      // Lookups resume after the root cast. From here on, a failure reports one of the last four
      // ids, because id is updated again before each search.
      id = R.id.activity__carsharing__zones_map__end_status;
      TextView activityCarsharingZonesMapEndStatus = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapEndStatus == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__mapview;
      MapView activityCarsharingZonesMapMapview = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapMapview == null) {
        break missingId;
      }

      // A plain ProgressBar widget found directly by id, with no nested binding object wrapped
      // around it.
      id = R.id.activity__carsharing__zones_map__progress_bar;
      ProgressBar activityCarsharingZonesMapProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapProgressBar == null) {
        break missingId;
      }

      id = R.id.activity__carsharing__zones_map__wait_status;
      TextView activityCarsharingZonesMapWaitStatus = ViewBindings.findChildViewById(rootView, id);
      if (activityCarsharingZonesMapWaitStatus == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same reference already stored in
      // activityCarsharingZonesMapContainer, so both constructor arguments point to one view.
      return new ActivityCarsharingZonesMapBinding((ConstraintLayout) rootView,
          activityCarsharingZonesMapBackButton, activityCarsharingZonesMapBottomSheet,
          activityCarsharingZonesMapBottomSheetControlMapCompass,
          activityCarsharingZonesMapBottomSheetControlMapContainer,
          activityCarsharingZonesMapBottomSheetControlMapUserLocation,
          activityCarsharingZonesMapBottomSheetControlMapZoomContainer,
          activityCarsharingZonesMapBottomSheetControlMapZoomIn,
          activityCarsharingZonesMapBottomSheetControlMapZoomOut,
          activityCarsharingZonesMapBottomSheetCoordinator,
          activityCarsharingZonesMapBottomSheetDescription,
          activityCarsharingZonesMapBottomSheetExpandContainer,
          activityCarsharingZonesMapBottomSheetExpandIcon,
          activityCarsharingZonesMapBottomSheetShortView, activityCarsharingZonesMapCardContainer,
          activityCarsharingZonesMapCenterPin, activityCarsharingZonesMapCenterTitle,
          activityCarsharingZonesMapContainer, activityCarsharingZonesMapEndStatus,
          activityCarsharingZonesMapMapview, activityCarsharingZonesMapProgressBar,
          activityCarsharingZonesMapWaitStatus);
    }
    // Reached only through a break. For example, if every view up to the center title is found but
    // the end status text is missing, id holds R.id.activity__carsharing__zones_map__end_status
    // and the message ends with that name in package:id/name form. If the id is unknown to
    // rootView's resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException, not a checked exception, so callers
    // that want to recover from an incomplete layout must catch that type around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
