/*
 * Gives typed access to eight views of the fragment_host_routes_list layout: seven looked up by
 * id, plus the ConstraintLayout root, which is exposed twice, through getRoot() and through the
 * routesHostBackground field. The inflate methods inflate the layout and hand its root to bind,
 * and bind can also wrap a tree inflated elsewhere. bind walks the ids in a fixed order and leaves
 * the labelled block at the first lookup that returns null, then throws with that id's resource
 * name; it builds the object only when all seven are found.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentHostRoutesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changeRouteSettingsButton;

  @NonNull
  public final FrameLayout routeListFragmentHost;

  @NonNull
  public final ProgressBar routeListProgressBar;

  /**
   * Refers to the same object as rootView; it has no id lookup of its own in bind.
   */
  @NonNull
  public final ConstraintLayout routesHostBackground;

  @NonNull
  public final FrameLayout routesNotFound;

  @NonNull
  public final LinearLayout routesNotFoundLayout;

  @NonNull
  public final ImageView routesNotFoundLayoutImage;

  @NonNull
  public final TextView routesNotFoundLayoutTitle;

  /**
   * Private; bind is the only caller, so every field is set either from a checked lookup or from
   * the root itself.
   */
  private FragmentHostRoutesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeRouteSettingsButton, @NonNull FrameLayout routeListFragmentHost,
      @NonNull ProgressBar routeListProgressBar,
      @NonNull ConstraintLayout routesHostBackground, @NonNull FrameLayout routesNotFound,
      @NonNull LinearLayout routesNotFoundLayout, @NonNull ImageView routesNotFoundLayoutImage,
      @NonNull TextView routesNotFoundLayoutTitle) {
    this.rootView = rootView;
    this.changeRouteSettingsButton = changeRouteSettingsButton;
    this.routeListFragmentHost = routeListFragmentHost;
    this.routeListProgressBar = routeListProgressBar;
    this.routesHostBackground = routesHostBackground;
    this.routesNotFound = routesNotFound;
    this.routesNotFoundLayout = routesNotFoundLayout;
    this.routesNotFoundLayoutImage = routesNotFoundLayoutImage;
    this.routesNotFoundLayoutTitle = routesNotFoundLayoutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostRoutesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attach, which leaves
    // the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostRoutesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the call returns the inflated root, not the parent; the explicit
    // addView below attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_host_routes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostRoutesListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it pointing at the
    // missing view.
    missingId: {
      id = R.id.changeRouteSettingsButton;
      TextView changeRouteSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (changeRouteSettingsButton == null) {
        break missingId;
      }

      id = R.id.routeListFragmentHost;
      FrameLayout routeListFragmentHost = ViewBindings.findChildViewById(rootView, id);
      if (routeListFragmentHost == null) {
        break missingId;
      }

      id = R.id.routeListProgressBar;
      ProgressBar routeListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (routeListProgressBar == null) {
        break missingId;
      }

      // The root view itself is the background layout.
      ConstraintLayout routesHostBackground = (ConstraintLayout) rootView;

      // Once the first three views are found, the background cast above runs before this lookup,
      // so a root that is not a ConstraintLayout fails with ClassCastException before
      // routesNotFound is searched.
      id = R.id.routesNotFound;
      FrameLayout routesNotFound = ViewBindings.findChildViewById(rootView, id);
      if (routesNotFound == null) {
        break missingId;
      }

      id = R.id.routesNotFoundLayout;
      LinearLayout routesNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (routesNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.routesNotFoundLayoutImage;
      ImageView routesNotFoundLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (routesNotFoundLayoutImage == null) {
        break missingId;
      }

      id = R.id.routesNotFoundLayoutTitle;
      TextView routesNotFoundLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (routesNotFoundLayoutTitle == null) {
        break missingId;
      }

      return new FragmentHostRoutesListBinding((ConstraintLayout) rootView,
          changeRouteSettingsButton, routeListFragmentHost, routeListProgressBar,
          routesHostBackground, routesNotFound, routesNotFoundLayout, routesNotFoundLayoutImage,
          routesNotFoundLayoutTitle);
    }
    // Only reached by a break; a missing view makes bind throw rather than return a partial
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
