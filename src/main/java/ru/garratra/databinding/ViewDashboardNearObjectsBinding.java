/*
 * Wraps the near-objects section layout in an object exposing its ConstraintLayout root, a
 * RecyclerView and a text view. Both inflate overloads inflate the layout, optionally attach it,
 * and hand the root to bind. bind casts the root first, then resolves the two children by ID and
 * throws on the first absent one. dashboardNearObjectView and rootView are the same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardNearObjectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field aliases the root; bind stores the single cast root in both fields.
   */
  @NonNull
  public final ConstraintLayout dashboardNearObjectView;

  @NonNull
  public final RecyclerView nearObjectsRecyclerView;

  @NonNull
  public final TextView nearbyText;

  private ViewDashboardNearObjectsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dashboardNearObjectView,
      @NonNull RecyclerView nearObjectsRecyclerView, @NonNull TextView nearbyText) {
    this.rootView = rootView;
    this.dashboardNearObjectView = dashboardNearObjectView;
    this.nearObjectsRecyclerView = nearObjectsRecyclerView;
    this.nearbyText = nearbyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardNearObjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardNearObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the view detached while letting a non-null parent provide layout parameters.
    View root = inflater.inflate(R.layout.view_dashboard_near_objects, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardNearObjectsBinding bind(@NonNull View rootView) {
    // Casting before the lookups means a wrong root type fails with ClassCastException ahead of
    // any missing-view check.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;
    ConstraintLayout dashboardNearObjectView = (ConstraintLayout) rootView;

    // The generic result is cast to RecyclerView on assignment, so a view with this ID of another
    // type throws ClassCastException.
    RecyclerView nearObjectsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.nearObjectsRecyclerView);
    if (nearObjectsRecyclerView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.nearObjectsRecyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView nearbyText = ViewBindings.findChildViewById(rootView, R.id.nearbyText);
    if (nearbyText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.nearbyText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewDashboardNearObjectsBinding(rootView_, dashboardNearObjectView,
        nearObjectsRecyclerView, nearbyText);
  }
}
