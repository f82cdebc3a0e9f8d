/*
 * Binds item_water_route_station_line, a ConstraintLayout with a departure RecyclerView, an
 * empty-schedule text, the station name and its container, a transfers container, two icons, a
 * guideline and three plain indicator views. bind looks up all eleven children in a fixed order
 * and builds the binding only if every one is present. inflate is a thin path into bind. The
 * binding only exposes the views: it sets no adapter, text or visibility.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Класс, содержащий ссылки на представления в виде, сгенерированный по файлу разметки
 * R.layout.item_water_route_station_line.
 */
public final class ItemWaterRouteStationLineBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Handed out as found. bind sets no adapter or layout manager on it, so callers must do that
   * before the list shows anything.
   */
  @NonNull public final RecyclerView departureList;

  @NonNull public final MaterialTextView emptySchedule;

  /**
   * Looked up like any other child, so removing this guideline from the layout makes bind throw
   * even though it is only a constraint anchor.
   */
  @NonNull public final Guideline lineCenterVertical;

  /**
   * The three indicators are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull public final View lowerRouteLineIndicator;

  @NonNull public final View middleRouteCircleIndicator;

  @NonNull public final ImageView pointerIcon;

  @NonNull public final ImageView showStation;

  @NonNull public final MaterialTextView stationName;

  @NonNull public final LinearLayout stationNameContainer;

  /**
   * Returned as the bare container; any transfer rows inside it are added and removed by callers,
   * not by this class.
   */
  @NonNull public final LinearLayout transfersContainer;

  @NonNull public final View upperRouteLineIndicator;

  private ItemWaterRouteStationLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView departureList, @NonNull MaterialTextView emptySchedule,
      @NonNull Guideline lineCenterVertical, @NonNull View lowerRouteLineIndicator,
      @NonNull View middleRouteCircleIndicator, @NonNull ImageView pointerIcon,
      @NonNull ImageView showStation, @NonNull MaterialTextView stationName,
      @NonNull LinearLayout stationNameContainer, @NonNull LinearLayout transfersContainer,
      @NonNull View upperRouteLineIndicator) {
    this.rootView = rootView;
    this.departureList = departureList;
    this.emptySchedule = emptySchedule;
    this.lineCenterVertical = lineCenterVertical;
    this.lowerRouteLineIndicator = lowerRouteLineIndicator;
    this.middleRouteCircleIndicator = middleRouteCircleIndicator;
    this.pointerIcon = pointerIcon;
    this.showStation = showStation;
    this.stationName = stationName;
    this.stationNameContainer = stationNameContainer;
    this.transfersContainer = transfersContainer;
    this.upperRouteLineIndicator = upperRouteLineIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterRouteStationLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterRouteStationLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps the returned view as the ConstraintLayout root that bind
    // expects. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_water_route_station_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterRouteStationLineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The eleven lookups run in alphabetical field order, and the first miss ends the block. For
    // example, with emptySchedule and stationName both absent, the message names emptySchedule and
    // the later IDs are never checked.
    missingId: {
      id = R.id.departureList;
      RecyclerView departureList = ViewBindings.findChildViewById(rootView, id);
      if (departureList == null) {
        break missingId;
      }

      id = R.id.emptySchedule;
      MaterialTextView emptySchedule = ViewBindings.findChildViewById(rootView, id);
      if (emptySchedule == null) {
        break missingId;
      }

      id = R.id.lineCenterVertical;
      Guideline lineCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (lineCenterVertical == null) {
        break missingId;
      }

      id = R.id.lowerRouteLineIndicator;
      View lowerRouteLineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lowerRouteLineIndicator == null) {
        break missingId;
      }

      id = R.id.middleRouteCircleIndicator;
      View middleRouteCircleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (middleRouteCircleIndicator == null) {
        break missingId;
      }

      id = R.id.pointerIcon;
      ImageView pointerIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointerIcon == null) {
        break missingId;
      }

      id = R.id.showStation;
      ImageView showStation = ViewBindings.findChildViewById(rootView, id);
      if (showStation == null) {
        break missingId;
      }

      id = R.id.stationName;
      MaterialTextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.stationNameContainer;
      LinearLayout stationNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationNameContainer == null) {
        break missingId;
      }

      id = R.id.transfersContainer;
      LinearLayout transfersContainer = ViewBindings.findChildViewById(rootView, id);
      if (transfersContainer == null) {
        break missingId;
      }

      id = R.id.upperRouteLineIndicator;
      View upperRouteLineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (upperRouteLineIndicator == null) {
        break missingId;
      }

      // Several arguments share a type (View, ImageView, LinearLayout), so the order must match
      // the constructor exactly. Swapping lower and upper indicators would still compile but bind
      // the wrong views. A non-ConstraintLayout root throws ClassCastException.
      return new ItemWaterRouteStationLineBinding((ConstraintLayout) rootView, departureList,
          emptySchedule, lineCenterVertical, lowerRouteLineIndicator, middleRouteCircleIndicator,
          pointerIcon, showStation, stationName, stationNameContainer, transfersContainer,
          upperRouteLineIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
