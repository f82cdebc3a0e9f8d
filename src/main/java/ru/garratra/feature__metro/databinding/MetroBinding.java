/*
 * Binds the metro screen's root CoordinatorLayout and the FragmentContainerView that hosts its
 * navigation. inflate creates the layout and hands the root to bind, which treats the root as the
 * container and requires the host fragment view to be present before building the holder.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__metro.R;

/**
 * Bindings class for {@code metro.xml}.
 */
public final class MetroBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout metroContainer;

  @NonNull
  public final FragmentContainerView metroNavigationHostFragment;

  private MetroBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout metroContainer,
      @NonNull FragmentContainerView metroNavigationHostFragment) {
    this.rootView = rootView;
    this.metroContainer = metroContainer;
    this.metroNavigationHostFragment = metroNavigationHostFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro, parent, false);
    // Adding the root by hand keeps the returned value the inflated root; a null parent with
    // attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroBinding bind(@NonNull View rootView) {
    // Leaving the missingId block reports the id of the view that was not found.
    int id;
    missingId: {
      CoordinatorLayout metroContainer = (CoordinatorLayout) rootView;

      // The only lookup in this layout, so a failure here is the sole way the missingId block is
      // left and the exception always names metro___navigation_host_fragment.
      id = R.id.metro___navigation_host_fragment;
      FragmentContainerView metroNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (metroNavigationHostFragment == null) {
        break missingId;
      }

      return new MetroBinding((CoordinatorLayout) rootView, metroContainer,
          metroNavigationHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
