/*
 * Wraps the interesting-places section layout in an object exposing its ConstraintLayout root, a
 * progress bar, a RecyclerView and a title. Both inflate overloads inflate the layout, optionally
 * attach it to the parent, and end in bind. bind first casts the root, then resolves each child by
 * ID in field order and throws on the first missing one. A constructed binding therefore holds
 * non-null views, with dashboardInterestingPlacesView and rootView being the same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardInterestingPlacesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field aliases the root: bind assigns the single cast root to it and to rootView.
   */
  @NonNull
  public final ConstraintLayout dashboardInterestingPlacesView;

  @NonNull
  public final ProgressBar interestingPlacesProgressBar;

  @NonNull
  public final RecyclerView interestingPlacesRecyclerView;

  @NonNull
  public final TextView interestingPlacesTitle;

  private ViewDashboardInterestingPlacesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dashboardInterestingPlacesView,
      @NonNull ProgressBar interestingPlacesProgressBar,
      @NonNull RecyclerView interestingPlacesRecyclerView,
      @NonNull TextView interestingPlacesTitle) {
    this.rootView = rootView;
    this.dashboardInterestingPlacesView = dashboardInterestingPlacesView;
    this.interestingPlacesProgressBar = interestingPlacesProgressBar;
    this.interestingPlacesRecyclerView = interestingPlacesRecyclerView;
    this.interestingPlacesTitle = interestingPlacesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardInterestingPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardInterestingPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies a non-null parent's layout parameters;
    // attachment is done below if requested.
    View root = inflater.inflate(R.layout.view_dashboard_interesting_places, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException. The
      // one-argument overload avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardInterestingPlacesBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a wrong root type raises ClassCastException even when
    // children are also missing.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;
    ConstraintLayout dashboardInterestingPlacesView = (ConstraintLayout) rootView;

    // The generic result is cast to ProgressBar on assignment, so a view with this ID of another
    // type throws ClassCastException rather than the missing-view exception.
    ProgressBar interestingPlacesProgressBar = ViewBindings.findChildViewById(rootView, R.id.interestingPlacesProgressBar);
    if (interestingPlacesProgressBar == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.interestingPlacesProgressBar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    RecyclerView interestingPlacesRecyclerView = ViewBindings.findChildViewById(rootView, R.id.interestingPlacesRecyclerView);
    if (interestingPlacesRecyclerView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.interestingPlacesRecyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView interestingPlacesTitle = ViewBindings.findChildViewById(rootView, R.id.interestingPlacesTitle);
    if (interestingPlacesTitle == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.interestingPlacesTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewDashboardInterestingPlacesBinding(rootView_, dashboardInterestingPlacesView,
        interestingPlacesProgressBar, interestingPlacesRecyclerView, interestingPlacesTitle);
  }
}
