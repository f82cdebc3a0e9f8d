/*
 * Gives typed access to the route-point shimmer item layout, whose root is a ShimmerFrameLayout
 * from the core__android module. The root holds four child views for description, distance, icon
 * and title. The children are typed as plain View, so any view class with the right id satisfies
 * bind. Both inflate overloads end in bind, the only caller of the constructor, which looks up the
 * four ids in that order and throws a NullPointerException naming the first missing one.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__main.R;

public final class MainSearchAddressRoutePointShimmerItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed as View, so the binding exposes no widget-specific API for these four children; callers
   * cast if they need one.
   */
  @NonNull
  public final View mainSearchCardShimmerItemDescription;

  @NonNull
  public final View mainSearchCardShimmerItemDistance;

  @NonNull
  public final View mainSearchCardShimmerItemIcon;

  @NonNull
  public final View mainSearchCardShimmerItemTitle;

  private MainSearchAddressRoutePointShimmerItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View mainSearchCardShimmerItemDescription,
      @NonNull View mainSearchCardShimmerItemDistance, @NonNull View mainSearchCardShimmerItemIcon,
      @NonNull View mainSearchCardShimmerItemTitle) {
    this.rootView = rootView;
    this.mainSearchCardShimmerItemDescription = mainSearchCardShimmerItemDescription;
    this.mainSearchCardShimmerItemDistance = mainSearchCardShimmerItemDistance;
    this.mainSearchCardShimmerItemIcon = mainSearchCardShimmerItemIcon;
    this.mainSearchCardShimmerItemTitle = mainSearchCardShimmerItemTitle;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchAddressRoutePointShimmerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchAddressRoutePointShimmerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so bind receives the ShimmerFrameLayout root itself. Attaching is
    // manual, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main__search_address__route_point___shimmer_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchAddressRoutePointShimmerItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Each lookup overwrites id before testing. With description and distance present but icon
      // absent, the exception names the icon id and title is never looked up.
      id = R.id.main__search_card___shimmer_item__description;
      View mainSearchCardShimmerItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShimmerItemDescription == null) {
        break missingId;
      }

      id = R.id.main__search_card___shimmer_item__distance;
      View mainSearchCardShimmerItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShimmerItemDistance == null) {
        break missingId;
      }

      id = R.id.main__search_card___shimmer_item__icon;
      View mainSearchCardShimmerItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShimmerItemIcon == null) {
        break missingId;
      }

      id = R.id.main__search_card___shimmer_item__title;
      View mainSearchCardShimmerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShimmerItemTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ShimmerFrameLayout throws
      // ClassCastException only when all four children were found.
      return new MainSearchAddressRoutePointShimmerItemBinding((ShimmerFrameLayout) rootView,
          mainSearchCardShimmerItemDescription, mainSearchCardShimmerItemDistance,
          mainSearchCardShimmerItemIcon, mainSearchCardShimmerItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
