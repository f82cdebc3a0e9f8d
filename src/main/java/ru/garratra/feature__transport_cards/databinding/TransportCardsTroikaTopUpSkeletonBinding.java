/*
 * Wraps the skeleton layout, whose root is a ShimmerFrameLayout with no child views exposed. The
 * top-up screen's bind passes the skeleton view it finds to bind here, and inflate covers
 * standalone use.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaTopUpSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The root is the only state, since no child views are referenced.
   */
  private TransportCardsTroikaTopUpSkeletonBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaTopUpSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaTopUpSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transport_cards___troika__top_up__skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaTopUpSkeletonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ShimmerFrameLayout throws a ClassCastException here.
    return new TransportCardsTroikaTopUpSkeletonBinding((ShimmerFrameLayout) rootView);
  }
}
