/*
 * Binds the main layout: a CoordinatorLayout root containing one FragmentContainerView for hosting
 * fragments. inflate builds the view tree and bind locates the container by id, failing at once if
 * it is absent. Callers use getRoot as the content view and mainNavigationHostFragment to reach
 * the container.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView mainNavigationHostFragment;

  private MainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView mainNavigationHostFragment) {
    this.rootView = rootView;
    this.mainNavigationHostFragment = mainNavigationHostFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root rather than the
    // parent. That keeps bind working on the right view whether or not the root is attached
    // afterwards.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.main___navigation_host_fragment;
      FragmentContainerView mainNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainNavigationHostFragment == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout. Otherwise the cast throws ClassCastException, even
      // though the child was found.
      return new MainBinding((CoordinatorLayout) rootView, mainNavigationHostFragment);
    }
    // getResourceName turns the failing int id into its package:type/name form, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
