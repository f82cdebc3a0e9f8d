/*
 * Binds the wagon-congestion skeleton layout, whose only kept view is its ShimmerFrameLayout root.
 * inflate builds it, and bind wraps it without any child lookup.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__metro.R;

public final class MetroRouteWagonCongestionSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout metroRouteWagonCongestionShimmer;

  private MetroRouteWagonCongestionSkeletonBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout metroRouteWagonCongestionShimmer) {
    this.rootView = rootView;
    this.metroRouteWagonCongestionShimmer = metroRouteWagonCongestionShimmer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRouteWagonCongestionSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRouteWagonCongestionSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro__route___wagon_congestion__skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRouteWagonCongestionSkeletonBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null would yield a binding with null fields.
    // Instead it fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView_ and rootView are the same object, so the shimmer field and getRoot return one
    // view. A root of another class throws ClassCastException here.
    ShimmerFrameLayout rootView_ = (ShimmerFrameLayout) rootView;
    return new MetroRouteWagonCongestionSkeletonBinding((ShimmerFrameLayout) rootView,
        rootView_);
  }
}
