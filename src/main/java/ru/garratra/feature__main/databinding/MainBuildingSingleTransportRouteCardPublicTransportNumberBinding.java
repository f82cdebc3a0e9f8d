/*
 * Holds typed references to the four text views of the public-transport number layout, whose root
 * is a FlexboxLayout from the Google flexbox library. inflate builds the tree from the layout
 * resource and calls bind. bind finds the four children by id in a fixed order and builds an
 * immutable binding only when all are present; otherwise it throws with the first missing id's
 * name.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardPublicTransportNumberBinding implements ViewBinding {
  /**
   * The inflated FlexboxLayout root; getRoot returns it typed as FlexboxLayout so callers can
   * reach its flex settings without a cast.
   */
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportIsExpress;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportNumber;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportTrainType;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardTrainDepartTime;

  /**
   * Only bind calls this, after checking all four text views for null, so no field of an instance
   * is ever null.
   */
  private MainBuildingSingleTransportRouteCardPublicTransportNumberBinding(
      @NonNull FlexboxLayout rootView,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportIsExpress,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportNumber,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportTrainType,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardTrainDepartTime) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardPublicTransportIsExpress = mainBuildingSingleTransportRouteCardPublicTransportIsExpress;
    this.mainBuildingSingleTransportRouteCardPublicTransportNumber = mainBuildingSingleTransportRouteCardPublicTransportNumber;
    this.mainBuildingSingleTransportRouteCardPublicTransportTrainType = mainBuildingSingleTransportRouteCardPublicTransportTrainType;
    this.mainBuildingSingleTransportRouteCardTrainDepartTime = mainBuildingSingleTransportRouteCardTrainDepartTime;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardPublicTransportNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false keeps the inflater from attaching; parent only shapes the root's layout params.
   * With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardPublicTransportNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___public_transport_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is is-express, number, train type, then depart time. Example: if is-express and
   * number exist but train type does not, the block exits with id holding train type, and depart
   * time is never searched.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardPublicTransportNumberBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.main__building_single_transport_route_card___public_transport_is_express;
      MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportIsExpress = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardPublicTransportIsExpress == null) {
        break missingId;
      }

      // This R.id entry has the same name as the R.layout entry used in inflate, but ids and
      // layouts are separate resource types, so the two constants are different values.
      id = R.id.main__building_single_transport_route_card___public_transport_number;
      MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardPublicTransportNumber == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___public_transport_train_type;
      MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportTrainType = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardPublicTransportTrainType == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___train_depart_time;
      MaterialTextView mainBuildingSingleTransportRouteCardTrainDepartTime = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardTrainDepartTime == null) {
        break missingId;
      }

      // The FlexboxLayout cast comes last; a root of another type throws ClassCastException even
      // when all four children were found.
      return new MainBuildingSingleTransportRouteCardPublicTransportNumberBinding((FlexboxLayout) rootView,
          mainBuildingSingleTransportRouteCardPublicTransportIsExpress,
          mainBuildingSingleTransportRouteCardPublicTransportNumber,
          mainBuildingSingleTransportRouteCardPublicTransportTrainType,
          mainBuildingSingleTransportRouteCardTrainDepartTime);
    }
    // Builds the message from whichever id the block exited with, so it names the first view in
    // lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
