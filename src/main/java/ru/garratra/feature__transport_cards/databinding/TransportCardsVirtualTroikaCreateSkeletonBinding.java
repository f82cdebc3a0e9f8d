/*
 * Wraps the root of the transport_cards___virtual_troika__create__skeleton layout, a
 * ShimmerFrameLayout, and holds no child references. The create binding reaches it by passing its
 * found skeleton view to bind, while the inflate overloads serve standalone use.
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

public final class TransportCardsVirtualTroikaCreateSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private TransportCardsVirtualTroikaCreateSkeletonBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsVirtualTroikaCreateSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsVirtualTroikaCreateSkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.transport_cards___virtual_troika__create__skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsVirtualTroikaCreateSkeletonBinding bind(@NonNull View rootView) {
    // Checked at runtime because @NonNull is only an annotation, so a null argument gets an
    // explicit NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a ShimmerFrameLayout throws ClassCastException.
    return new TransportCardsVirtualTroikaCreateSkeletonBinding((ShimmerFrameLayout) rootView);
  }
}
