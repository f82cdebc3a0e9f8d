/*
 * Holds typed references to the two buttons of a route card's button row and to the row itself.
 * inflate builds the layout and passes its root to bind, which looks up both buttons by id and
 * throws if either is absent before calling the private constructor.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout as rootView: bind takes it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardButtonLayoutContainer;

  @NonNull
  public final MaterialButton mainBuildingSingleTransportRouteCardButtonLayoutOnWay;

  @NonNull
  public final MaterialButton mainBuildingSingleTransportRouteCardButtonLayoutPlan;

  private MainBuildingSingleTransportRouteCardButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardButtonLayoutContainer,
      @NonNull MaterialButton mainBuildingSingleTransportRouteCardButtonLayoutOnWay,
      @NonNull MaterialButton mainBuildingSingleTransportRouteCardButtonLayoutPlan) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardButtonLayoutContainer = mainBuildingSingleTransportRouteCardButtonLayoutContainer;
    this.mainBuildingSingleTransportRouteCardButtonLayoutOnWay = mainBuildingSingleTransportRouteCardButtonLayoutOnWay;
    this.mainBuildingSingleTransportRouteCardButtonLayoutPlan = mainBuildingSingleTransportRouteCardButtonLayoutPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params, while attaching stays manual; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardButtonLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup started, so after a break it names the missing button.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when both buttons exist.
      LinearLayout mainBuildingSingleTransportRouteCardButtonLayoutContainer = (LinearLayout) rootView;

      id = R.id.main__building_single_transport_route_card___button_layout__on_way;
      MaterialButton mainBuildingSingleTransportRouteCardButtonLayoutOnWay = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardButtonLayoutOnWay == null) {
        break missingId;
      }

      // Only reached if the on-way button was found; when both are absent the message names
      // on_way, the first one checked.
      id = R.id.main__building_single_transport_route_card___button_layout__plan;
      MaterialButton mainBuildingSingleTransportRouteCardButtonLayoutPlan = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardButtonLayoutPlan == null) {
        break missingId;
      }

      return new MainBuildingSingleTransportRouteCardButtonLayoutBinding((LinearLayout) rootView,
          mainBuildingSingleTransportRouteCardButtonLayoutContainer,
          mainBuildingSingleTransportRouteCardButtonLayoutOnWay,
          mainBuildingSingleTransportRouteCardButtonLayoutPlan);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
