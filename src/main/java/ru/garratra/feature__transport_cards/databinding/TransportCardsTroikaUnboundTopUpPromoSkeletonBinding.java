/*
 * Wraps a layout whose root is a ShimmerFrameLayout and that has no child views to look up, so
 * bind only null-checks and casts the view it is given. The promo binding calls this bind for its
 * included skeleton.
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

public final class TransportCardsTroikaUnboundTopUpPromoSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private TransportCardsTroikaUnboundTopUpPromoSkeletonBinding(
      @NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpPromoSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpPromoSkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added through
    // addView below.
    View root = inflater.inflate(R.layout.transport_cards___troika__unbound_top_up__promo__skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpPromoSkeletonBinding bind(@NonNull View rootView) {
    // The check runs despite the @NonNull annotation, because that annotation does not stop a null
    // argument at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a ShimmerFrameLayout.
    return new TransportCardsTroikaUnboundTopUpPromoSkeletonBinding((ShimmerFrameLayout) rootView);
  }
}
