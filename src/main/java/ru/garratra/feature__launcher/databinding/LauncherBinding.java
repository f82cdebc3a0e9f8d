/*
 * Binds the views of the launcher layout to typed fields so callers can use them without their own
 * lookups. An inflate call expands the layout and hands its root to bind, which finds the
 * navigation host container, the splash container and the two splash logo images among the root's
 * children and stores them, with the root, in final fields. If any of those views is absent, bind
 * throws instead of returning a partly filled binding.
 */
package ru.garratra.feature__launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__launcher.R;

public final class LauncherBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView launcherNavigationHostFragment;

  @NonNull
  public final ConstraintLayout launcherSplashContainer;

  @NonNull
  public final ImageView launcherSplashLogoNoText;

  @NonNull
  public final ImageView launcherSplashLogoWithText;

  private LauncherBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView launcherNavigationHostFragment,
      @NonNull ConstraintLayout launcherSplashContainer,
      @NonNull ImageView launcherSplashLogoNoText,
      @NonNull ImageView launcherSplashLogoWithText) {
    this.rootView = rootView;
    this.launcherNavigationHostFragment = launcherNavigationHostFragment;
    this.launcherSplashContainer = launcherSplashContainer;
    this.launcherSplashLogoNoText = launcherSplashLogoNoText;
    this.launcherSplashLogoWithText = launcherSplashLogoWithText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params declared on the XML root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps the returned view the
    // layout root rather than the parent; parent must be non-null whenever attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so leaving this block by break leaves id naming
    // the first view not found; because the order is fixed, if both splash logos were absent the
    // message would name the no-text logo.
    missingId: {
      id = R.id.launcher___navigation_host_fragment;
      FragmentContainerView launcherNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (launcherNavigationHostFragment == null) {
        break missingId;
      }

      id = R.id.launcher__splash_container;
      ConstraintLayout launcherSplashContainer = ViewBindings.findChildViewById(rootView, id);
      if (launcherSplashContainer == null) {
        break missingId;
      }

      id = R.id.launcher__splash_logo_no_text;
      ImageView launcherSplashLogoNoText = ViewBindings.findChildViewById(rootView, id);
      if (launcherSplashLogoNoText == null) {
        break missingId;
      }

      id = R.id.launcher__splash_logo_with_text;
      ImageView launcherSplashLogoWithText = ViewBindings.findChildViewById(rootView, id);
      if (launcherSplashLogoWithText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type fails
      // here with ClassCastException.
      return new LauncherBinding((CoordinatorLayout) rootView, launcherNavigationHostFragment,
          launcherSplashContainer, launcherSplashLogoNoText, launcherSplashLogoWithText);
    }
    // Reached only through a break; the id is turned into its resource name so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
