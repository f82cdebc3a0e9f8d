/*
 * Turns the fragment_universal_scooter_history_rides layout into one holder of typed views.
 * inflate builds the view tree and passes its root to bind, which finds the container frame and
 * the two RecyclerViews, rides and shimmerList, by id. If all three are found it returns the
 * holder; otherwise it throws an exception naming the first missing id. Callers then reach the
 * views through the public final fields and the root through getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentUniversalScooterHistoryRidesBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the passed view to ConstraintLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView rides;

  @NonNull
  public final RecyclerView shimmerList;

  private FragmentUniversalScooterHistoryRidesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView rides,
      @NonNull RecyclerView shimmerList) {
    this.rootView = rootView;
    this.container = container;
    this.rides = rides;
    this.shimmerList = shimmerList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUniversalScooterHistoryRidesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add it
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUniversalScooterHistoryRidesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so parent only lends layout params; attaching happens through addView
    // below, where a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_universal_scooter_history_rides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUniversalScooterHistoryRidesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rides;
      RecyclerView rides = ViewBindings.findChildViewById(rootView, id);
      if (rides == null) {
        break missingId;
      }

      id = R.id.shimmerList;
      RecyclerView shimmerList = ViewBindings.findChildViewById(rootView, id);
      if (shimmerList == null) {
        break missingId;
      }

      return new FragmentUniversalScooterHistoryRidesBinding((ConstraintLayout) rootView, container,
          rides, shimmerList);
    }
    // If rides and shimmerList are both absent, id still holds R.id.rides, so the message names
    // only that first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
