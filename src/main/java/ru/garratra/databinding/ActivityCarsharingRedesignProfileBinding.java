/*
 * Wraps the profile screen layout, whose root ConstraintLayout hosts a FragmentContainerView. bind
 * finds that container and exposes the root in two ways: through getRoot() and through
 * carsharingRootActivityProfileContainer. Both inflate overloads inflate the layout and pass the
 * result to bind, which throws if the container child is missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityCarsharingRedesignProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView carsharingProfileNavigationHostFragment;

  @NonNull
  public final ConstraintLayout carsharingRootActivityProfileContainer;

  private ActivityCarsharingRedesignProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView carsharingProfileNavigationHostFragment,
      @NonNull ConstraintLayout carsharingRootActivityProfileContainer) {
    this.rootView = rootView;
    this.carsharingProfileNavigationHostFragment = carsharingProfileNavigationHostFragment;
    this.carsharingRootActivityProfileContainer = carsharingRootActivityProfileContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarsharingRedesignProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so it is not attached and the caller must place getRoot()
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarsharingRedesignProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get fitting layout params and attaches only through addView,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity__carsharing__redesign_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarsharingRedesignProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carsharingProfileNavigationHostFragment;
      // Searches only the descendants of rootView. If the container is missing, control jumps past
      // the return to the exception with id still set to this view's id.
      FragmentContainerView carsharingProfileNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (carsharingProfileNavigationHostFragment == null) {
        break missingId;
      }

      // The root is the container itself. findChildViewById skips the root view, so the root is
      // taken by a cast, which throws ClassCastException if the root is any other type.
      ConstraintLayout carsharingRootActivityProfileContainer = (ConstraintLayout) rootView;

      return new ActivityCarsharingRedesignProfileBinding((ConstraintLayout) rootView,
          carsharingProfileNavigationHostFragment, carsharingRootActivityProfileContainer);
    }
    // The lookup above is the only one that can break, so any message from here names the fragment
    // container's id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
