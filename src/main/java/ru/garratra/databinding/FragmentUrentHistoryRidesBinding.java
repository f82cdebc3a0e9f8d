/*
 * Binds the fragment_urent_history_rides layout: two FrameLayouts, urentHistoryContainer and
 * urentHistoryProgressBar, and the RecyclerView urentHistoryRV, under a ConstraintLayout root.
 * inflate creates the tree, attaches it only when asked, and hands the root to bind. bind resolves
 * the three children by id in that order and returns one holder, or throws naming the first id it
 * could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentUrentHistoryRidesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout urentHistoryContainer;

  @NonNull
  public final FrameLayout urentHistoryProgressBar;

  @NonNull
  public final RecyclerView urentHistoryRV;

  /**
   * Private, so the only way to get a holder is bind, after all three views were found.
   */
  private FragmentUrentHistoryRidesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout urentHistoryContainer, @NonNull FrameLayout urentHistoryProgressBar,
      @NonNull RecyclerView urentHistoryRV) {
    this.rootView = rootView;
    this.urentHistoryContainer = urentHistoryContainer;
    this.urentHistoryProgressBar = urentHistoryProgressBar;
    this.urentHistoryRV = urentHistoryRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrentHistoryRidesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrentHistoryRidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent supplies only layout params; addView below attaches the root
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_urent_history_rides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrentHistoryRidesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order: with both the container and the RecyclerView absent, the
      // exception names urentHistoryContainer.
      id = R.id.urentHistoryContainer;
      FrameLayout urentHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (urentHistoryContainer == null) {
        break missingId;
      }

      id = R.id.urentHistoryProgressBar;
      FrameLayout urentHistoryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (urentHistoryProgressBar == null) {
        break missingId;
      }

      id = R.id.urentHistoryRV;
      RecyclerView urentHistoryRV = ViewBindings.findChildViewById(rootView, id);
      if (urentHistoryRV == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a root of another type throws
      // ClassCastException here.
      return new FragmentUrentHistoryRidesBinding((ConstraintLayout) rootView,
          urentHistoryContainer, urentHistoryProgressBar, urentHistoryRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
