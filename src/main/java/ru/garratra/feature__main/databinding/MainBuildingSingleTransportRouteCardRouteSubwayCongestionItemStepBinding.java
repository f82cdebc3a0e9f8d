/*
 * Holds typed references to one inflated subway-congestion step layout: a LinearLayout root and
 * six children, namely a MainCongestionEstimateView, two ImageViews, a CongestionStationView, a
 * DashedLineView and a nested LinearLayout. Callers get an instance from either inflate overload,
 * both of which end in bind, or by calling bind on a view tree they already hold. bind checks the
 * children by id in a fixed order and fails on the first absent one, so a returned holder always
 * has every reference set and never changes afterwards.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.custom.DashedLineView;
import ru.garratra.feature__main.ui.common.CongestionStationView;
import ru.garratra.feature__main.ui.common.MainCongestionEstimateView;

/**
 * Three of the children are project view classes, so each lookup in bind also requires the layout
 * to declare a view of that class under the matching id.
 */
public final class MainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself: bind passes the same cast root for both this field and rootView.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep;

  @NonNull
  public final MainCongestionEstimateView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionEstimateStationContainer;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionImage;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemExpand;

  @NonNull
  public final CongestionStationView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepContainer;

  @NonNull
  public final DashedLineView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepLine;

  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemTitleContainer;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private MainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep,
      @NonNull MainCongestionEstimateView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionEstimateStationContainer,
      @NonNull ImageView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionImage,
      @NonNull ImageView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemExpand,
      @NonNull CongestionStationView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepContainer,
      @NonNull DashedLineView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepLine,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemTitleContainer) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteFootStep = mainBuildingSingleTransportRouteCardRouteFootStep;
    this.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionEstimateStationContainer = mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionEstimateStationContainer;
    this.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionImage = mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionImage;
    this.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemExpand = mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemExpand;
    this.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepContainer = mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepContainer;
    this.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepLine = mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepLine;
    this.mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemTitleContainer = mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a container, so no layout params from a parent are
    // applied, and the caller must attach the root itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root even when parent
    // is given; inflating with true would return parent and break the LinearLayout cast in bind.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__subway_congestion_item_step, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here,
      // before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Leaving this block early bypasses the constructor call, so the exception path below runs
    // with id naming whichever lookup returned null.
    missingId: {
      // A rootView that is not a LinearLayout fails this cast with ClassCastException, not with
      // the missing-view exception.
      LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep = (LinearLayout) rootView;

      id = R.id.main__building_single_transport_route_card___route__subway_congestion_item__congestion_estimate_station_container;
      // ViewBindings.findChildViewById looks among rootView's descendants; its generic result is
      // cast to MainCongestionEstimateView on assignment, so a different view class under this id
      // throws ClassCastException.
      MainCongestionEstimateView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionEstimateStationContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionEstimateStationContainer == null) {
        break missingId;
      }

      // Example: when the estimate view is present but this image is absent, the break leaves id
      // equal to the congestion image id, and the expand, station, line and title lookups are
      // skipped.
      id = R.id.main__building_single_transport_route_card___route__subway_congestion_item_congestion_image;
      ImageView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionImage = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionImage == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_congestion_item_expand;
      ImageView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemExpand = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemExpand == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_congestion_item_step_container;
      CongestionStationView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepContainer == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_congestion_item_step__line;
      DashedLineView mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepLine = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepLine == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_congestion_item_title_container;
      LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemTitleContainer == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the cast root fills both the rootView argument
      // and the first field argument.
      return new MainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepBinding((LinearLayout) rootView, mainBuildingSingleTransportRouteCardRouteFootStep,
          mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionEstimateStationContainer,
          mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemCongestionImage,
          mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemExpand,
          mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepContainer,
          mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemStepLine,
          mainBuildingSingleTransportRouteCardRouteSubwayCongestionItemTitleContainer);
    }
    // getResourceName resolves the id to its package:type/entry form; an id unknown to the
    // resources makes it throw Resources.NotFoundException instead of reaching the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with that resource name, so it names exactly one
    // view: the first missing one in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
