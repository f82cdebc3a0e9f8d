/*
 * Binds a layout rooted in a NestedScrollView that holds two RecyclerViews. inflate creates the
 * tree and hands it to bind, which looks up both ids under the root and returns a binding only
 * when both exist, otherwise throwing with the name of the first one missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentWaterRouteScheduleBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Both lists sit inside the NestedScrollView root, and the caller must give each one an adapter
   * and a layout manager.
   */
  @NonNull
  public final RecyclerView departureDateList;

  @NonNull
  public final RecyclerView stationLineList;

  private FragmentWaterRouteScheduleBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView departureDateList, @NonNull RecyclerView stationLineList) {
    this.rootView = rootView;
    this.departureDateList = departureDateList;
    this.stationLineList = stationLineList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterRouteScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterRouteScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; false keeps the root detached
    // until the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_water_route_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterRouteScheduleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.departureDateList;
      RecyclerView departureDateList = ViewBindings.findChildViewById(rootView, id);
      if (departureDateList == null) {
        break missingId;
      }

      // stationLineList shares its id constant with the overview layout's binding, but this lookup
      // stays within this root.
      id = R.id.stationLineList;
      RecyclerView stationLineList = ViewBindings.findChildViewById(rootView, id);
      if (stationLineList == null) {
        break missingId;
      }

      return new FragmentWaterRouteScheduleBinding((NestedScrollView) rootView, departureDateList,
          stationLineList);
    }
    // If departureDateList is missing, the stationLineList lookup never runs, so the message
    // reports departureDateList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
