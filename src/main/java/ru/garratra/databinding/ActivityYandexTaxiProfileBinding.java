/*
 * Binds the activity_yandex_taxi_profile layout, whose CoordinatorLayout root doubles as the
 * container field and holds a FragmentContainerView. inflate builds the tree and calls bind. bind
 * needs only one id lookup and throws with that id's resource name if the view is absent.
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

public final class ActivityYandexTaxiProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, exposed publicly under this name while rootView stays private.
   */
  @NonNull
  public final CoordinatorLayout yandexTaxiProfileContainer;

  @NonNull
  public final FragmentContainerView yandexTaxiProfileNavigationHostFragment;

  private ActivityYandexTaxiProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout yandexTaxiProfileContainer,
      @NonNull FragmentContainerView yandexTaxiProfileNavigationHostFragment) {
    this.rootView = rootView;
    this.yandexTaxiProfileContainer = yandexTaxiProfileContainer;
    this.yandexTaxiProfileNavigationHostFragment = yandexTaxiProfileNavigationHostFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYandexTaxiProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYandexTaxiProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind; attaching below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_yandex_taxi_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYandexTaxiProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast rather than a lookup, because findChildViewById searches
      // only below the view it is given and would not return the root. A root that is not a
      // CoordinatorLayout throws a ClassCastException here.
      CoordinatorLayout yandexTaxiProfileContainer = (CoordinatorLayout) rootView;

      id = R.id.yandex_taxi_profile___navigation_host_fragment;
      FragmentContainerView yandexTaxiProfileNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileNavigationHostFragment == null) {
        break missingId;
      }

      return new ActivityYandexTaxiProfileBinding((CoordinatorLayout) rootView,
          yandexTaxiProfileContainer, yandexTaxiProfileNavigationHostFragment);
    }
    // Only one lookup can fail, so when this line runs the message always names the navigation
    // host fragment's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
