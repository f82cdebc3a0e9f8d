/*
 * Wraps the stop-confirmation skeleton layout, whose ShimmerFrameLayout root has no children
 * looked up by id. It is used on its own through inflate, and nested inside the stops binding,
 * which passes the included view to bind.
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

public final class TransportCardsTroikaBindConfirmStopsSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private TransportCardsTroikaBindConfirmStopsSkeletonBinding(
      @NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaBindConfirmStopsSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaBindConfirmStopsSkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transport_cards___troika__bind_confirm__stops__skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child lookups, nothing else would dereference rootView, and casting null succeeds.
   * Without this explicit check, a null argument would produce a binding with a null root instead
   * of failing with the message rootView.
   */
  @NonNull
  public static TransportCardsTroikaBindConfirmStopsSkeletonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a ShimmerFrameLayout.
    return new TransportCardsTroikaBindConfirmStopsSkeletonBinding((ShimmerFrameLayout) rootView);
  }
}
