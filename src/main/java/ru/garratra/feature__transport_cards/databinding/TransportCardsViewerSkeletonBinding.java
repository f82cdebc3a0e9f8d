/*
 * Binds a viewer skeleton layout: a LinearLayout root containing one ShimmerFrameLayout, exposed
 * as a public field. inflate creates the view from the layout resource and calls bind. bind looks
 * the shimmer up by id and throws a NullPointerException with that id's resource name if it is
 * absent.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___viewer__skeleton layout.
 */
public final class TransportCardsViewerSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's ShimmerFrameLayout. The lookup result is assigned without an explicit
   * type check, so a view of another type carrying this id would fail at the assignment.
   */
  @NonNull
  public final ShimmerFrameLayout transportCardsSkeletonShimmer;

  private TransportCardsViewerSkeletonBinding(@NonNull LinearLayout rootView, @NonNull ShimmerFrameLayout transportCardsSkeletonShimmer) {
    this.rootView = rootView;
    this.transportCardsSkeletonShimmer = transportCardsSkeletonShimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsViewerSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsViewerSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true the root is then added to parent, which must
    // be non-null.
    View root = inflater.inflate(R.layout.transport_cards___viewer__skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsViewerSkeletonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transport_cards___skeleton__shimmer;
      ShimmerFrameLayout transportCardsSkeletonShimmer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsSkeletonShimmer == null) {
        break missingId;
      }

      // The root cast requires the layout's root element to be a LinearLayout.
      return new TransportCardsViewerSkeletonBinding((LinearLayout) rootView, transportCardsSkeletonShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
