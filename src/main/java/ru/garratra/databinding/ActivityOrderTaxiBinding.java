/*
 * Wraps the activity_order_taxi layout, whose root is a CoordinatorLayout with a required alphaBg
 * FrameLayout and a progress bar. bind searches for alphaBg and progressBar under the root and
 * takes orderTaxiContainer from the root itself. It builds the holder only when both searches
 * succeed; a missing view ends in an exception naming its id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityOrderTaxiBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout alphaBg;

  /**
   * Refers to the same object as rootView, so getRoot() and orderTaxiContainer return one view.
   */
  @NonNull
  public final CoordinatorLayout orderTaxiContainer;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityOrderTaxiBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout alphaBg, @NonNull CoordinatorLayout orderTaxiContainer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.alphaBg = alphaBg;
    this.orderTaxiContainer = orderTaxiContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_taxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderTaxiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alphaBg;
      FrameLayout alphaBg = ViewBindings.findChildViewById(rootView, id);
      if (alphaBg == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a search, because findChildViewById looks only
      // below the root; so this field can never be the missing one.
      CoordinatorLayout orderTaxiContainer = (CoordinatorLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityOrderTaxiBinding((CoordinatorLayout) rootView, alphaBg,
          orderTaxiContainer, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only alphaBg or progressBar can be named in this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
