/*
 * Binds the main__water_routes_list layout, whose CoordinatorLayout root holds one required
 * FragmentContainerView, to a typed field. inflate builds the tree and passes the root to bind,
 * which returns a binding only if that single id is found and otherwise throws a
 * NullPointerException naming it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MainWaterRoutesListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The binding exposes only the container view itself, not any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView mainWaterRoutesListNavigationHostFragment;

  private MainWaterRoutesListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView mainWaterRoutesListNavigationHostFragment) {
    this.rootView = rootView;
    this.mainWaterRoutesListNavigationHostFragment = mainWaterRoutesListNavigationHostFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWaterRoutesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainWaterRoutesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the inflater returns the CoordinatorLayout itself
    // and attaching happens below.
    View root = inflater.inflate(R.layout.main__water_routes_list, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWaterRoutesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // With a single lookup, a failure always reports this container's id.
    missingId: {
      id = R.id.main__water_routes_list__navigation_host_fragment;
      FragmentContainerView mainWaterRoutesListNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainWaterRoutesListNavigationHostFragment == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout or this cast throws ClassCastException after the
      // lookup has succeeded.
      return new MainWaterRoutesListBinding((CoordinatorLayout) rootView,
          mainWaterRoutesListNavigationHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
