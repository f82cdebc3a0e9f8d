/*
 * Binds the metro_card_route_result_old layout, whose root is a RouteCardView, to its
 * IndefinitePagerIndicator and ViewPager children. inflate creates the tree and passes it to bind.
 * bind finds both children by ID, throwing with the first missing one's name, and wraps them with
 * the root. The three references are final and share one view tree.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garratra.R;
import ru.garratra.base.common.IndefinitePagerIndicator;
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.route.RouteCardView;

public final class MetroCardRouteResultOldBinding implements ViewBinding {
  @NonNull
  private final RouteCardView rootView;

  @NonNull
  public final IndefinitePagerIndicator pageIndicatorView;

  @NonNull
  public final ViewPager routeResultViewPager;

  private MetroCardRouteResultOldBinding(@NonNull RouteCardView rootView,
      @NonNull IndefinitePagerIndicator pageIndicatorView,
      @NonNull ViewPager routeResultViewPager) {
    this.rootView = rootView;
    this.pageIndicatorView = pageIndicatorView;
    this.routeResultViewPager = routeResultViewPager;
  }

  @Override
  @NonNull
  public RouteCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroCardRouteResultOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroCardRouteResultOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given, so the parent only supplies
    // layout params. Any attaching happens on the next lines through addView on a non-null parent.
    View root = inflater.inflate(R.layout.metro_card_route_result_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroCardRouteResultOldBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // Only two lookups are made, pageIndicatorView first. If it is missing, routeResultViewPager
    // is never searched for.
    missingId: {
      id = R.id.pageIndicatorView;
      IndefinitePagerIndicator pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.routeResultViewPager;
      ViewPager routeResultViewPager = ViewBindings.findChildViewById(rootView, id);
      if (routeResultViewPager == null) {
        break missingId;
      }

      // The root of metro_card_route_result_old must be a RouteCardView, or this cast throws
      // ClassCastException.
      return new MetroCardRouteResultOldBinding((RouteCardView) rootView, pageIndicatorView,
          routeResultViewPager);
    }
    // This runs only after a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
