/*
 * Binds the tickets layout, whose CoordinatorLayout root hosts a FragmentContainerView. bind
 * requires that one child and exposes the root twice, through getRoot and as ticketsContainer.
 * Both inflate overloads always go through bind.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__tickets.R;

public final class TicketsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same instance as rootView; both come from the single cast of the root in bind.
   */
  @NonNull
  public final CoordinatorLayout ticketsContainer;

  @NonNull
  public final FragmentContainerView ticketsNavigationHostFragment;

  private TicketsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout ticketsContainer,
      @NonNull FragmentContainerView ticketsNavigationHostFragment) {
    this.rootView = rootView;
    this.ticketsContainer = ticketsContainer;
    this.ticketsNavigationHostFragment = ticketsNavigationHostFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached with parent supplying layout params only; attaching needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketsBinding bind(@NonNull View rootView) {
    // The cast sits before the labeled block, so a root of another class throws ClassCastException
    // before the host view is even looked up.
    CoordinatorLayout ticketsContainer = (CoordinatorLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This is the only required child. When it is absent, the message names
      // tickets___navigation_host_fragment, with its triple underscore as declared.
      id = R.id.tickets___navigation_host_fragment;
      FragmentContainerView ticketsNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (ticketsNavigationHostFragment == null) {
        break missingId;
      }

      return new TicketsBinding((CoordinatorLayout) rootView, ticketsContainer,
          ticketsNavigationHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
