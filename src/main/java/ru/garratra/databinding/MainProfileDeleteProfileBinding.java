/*
 * Binds a layout whose root is a CoordinatorLayout holding one FragmentContainerView. bind checks
 * that single child and throws if it is absent, so no labeled block is needed. Both inflate
 * overloads route through bind.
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

public final class MainProfileDeleteProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView mainDeleteProfileNavigationHostFragment;

  private MainProfileDeleteProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView mainDeleteProfileNavigationHostFragment) {
    this.rootView = rootView;
    this.mainDeleteProfileNavigationHostFragment = mainDeleteProfileNavigationHostFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileDeleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileDeleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CoordinatorLayout root, not the parent, reaches bind. Attaching
    // happens on the next line if requested.
    View root = inflater.inflate(R.layout.main__profile__delete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileDeleteProfileBinding bind(@NonNull View rootView) {
    // With only one lookup, id is assigned once and the throw sits inside the if, so the message
    // always names this host view.
    int id = R.id.main__delete_profile__navigation_host_fragment;
    FragmentContainerView mainDeleteProfileNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
    if (mainDeleteProfileNavigationHostFragment == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a CoordinatorLayout; another root type throws
    // ClassCastException.
    return new MainProfileDeleteProfileBinding((CoordinatorLayout) rootView,
        mainDeleteProfileNavigationHostFragment);
  }
}
