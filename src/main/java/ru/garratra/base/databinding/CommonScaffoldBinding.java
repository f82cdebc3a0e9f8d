/*
 * Binds the common___scaffold layout, whose CoordinatorLayout root holds a root ConstraintLayout,
 * a main container, a bottom content frame and three toolbar frames. inflate builds the tree and
 * passes it to bind. bind resolves six children by id and reuses the root for the seventh field,
 * commonScaffoldCoordinator. The binding is built only when every lookup succeeds, so each of its
 * seven view fields is non-null. getRoot and commonScaffoldCoordinator return the same object.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.base.R;

public final class CommonScaffoldBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout commonScaffoldBottomContent;

  @NonNull
  public final FrameLayout commonScaffoldContainer;

  /**
   * This is the root itself; it is taken by casting rootView, not by a lookup.
   */
  @NonNull
  public final CoordinatorLayout commonScaffoldCoordinator;

  @NonNull
  public final ConstraintLayout commonScaffoldRootContainer;

  /**
   * The overlap, shift and shift-transparent frames are three separate views with distinct ids,
   * and each must be present for bind to succeed.
   */
  @NonNull
  public final FrameLayout commonScaffoldToolbarOverlapContainer;

  @NonNull
  public final FrameLayout commonScaffoldToolbarShiftContainer;

  @NonNull
  public final FrameLayout commonScaffoldToolbarShiftTransparentContainer;

  private CommonScaffoldBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout commonScaffoldBottomContent,
      @NonNull FrameLayout commonScaffoldContainer,
      @NonNull CoordinatorLayout commonScaffoldCoordinator,
      @NonNull ConstraintLayout commonScaffoldRootContainer,
      @NonNull FrameLayout commonScaffoldToolbarOverlapContainer,
      @NonNull FrameLayout commonScaffoldToolbarShiftContainer,
      @NonNull FrameLayout commonScaffoldToolbarShiftTransparentContainer) {
    this.rootView = rootView;
    this.commonScaffoldBottomContent = commonScaffoldBottomContent;
    this.commonScaffoldContainer = commonScaffoldContainer;
    this.commonScaffoldCoordinator = commonScaffoldCoordinator;
    this.commonScaffoldRootContainer = commonScaffoldRootContainer;
    this.commonScaffoldToolbarOverlapContainer = commonScaffoldToolbarOverlapContainer;
    this.commonScaffoldToolbarShiftContainer = commonScaffoldToolbarShiftContainer;
    this.commonScaffoldToolbarShiftTransparentContainer = commonScaffoldToolbarShiftTransparentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonScaffoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the CoordinatorLayout root gets no layout params from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonScaffoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the addView below attaches the root instead.
    // attachToParent true therefore requires a non-null parent, and the parent otherwise only
    // shapes layout params.
    View root = inflater.inflate(R.layout.common___scaffold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonScaffoldBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each break exits with id holding the id that failed, so the error path after the block can
    // name it.
    missingId: {
      id = R.id.common___scaffold__bottom_content;
      // The lookup searches below the root, never the root itself. It returns null if the root is
      // not a ViewGroup and casts unchecked, so a view under this id that is not a FrameLayout
      // throws ClassCastException.
      FrameLayout commonScaffoldBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (commonScaffoldBottomContent == null) {
        break missingId;
      }

      id = R.id.common___scaffold__container;
      FrameLayout commonScaffoldContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonScaffoldContainer == null) {
        break missingId;
      }

      // The root is cast here, between the lookups, because findChildViewById cannot return the
      // root. A non-CoordinatorLayout root passes the first two lookups and then throws
      // ClassCastException at this point, before the remaining four ids are checked.
      CoordinatorLayout commonScaffoldCoordinator = (CoordinatorLayout) rootView;

      id = R.id.common___scaffold__root_container;
      // This is typed as ConstraintLayout, so the view under this id must be one; a different
      // class fails on the unchecked cast inside the lookup.
      ConstraintLayout commonScaffoldRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonScaffoldRootContainer == null) {
        break missingId;
      }

      id = R.id.common___scaffold__toolbar__overlap__container;
      FrameLayout commonScaffoldToolbarOverlapContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonScaffoldToolbarOverlapContainer == null) {
        break missingId;
      }

      id = R.id.common___scaffold__toolbar__shift__container;
      FrameLayout commonScaffoldToolbarShiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonScaffoldToolbarShiftContainer == null) {
        break missingId;
      }

      id = R.id.common___scaffold__toolbar__shift__transparent_container;
      // This is the last id checked. If it is the only missing one, every earlier view has already
      // been found, yet nothing is built.
      FrameLayout commonScaffoldToolbarShiftTransparentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonScaffoldToolbarShiftTransparentContainer == null) {
        break missingId;
      }

      // The root is cast again for rootView; the first cast already succeeded, so both fields hold
      // the same instance.
      return new CommonScaffoldBinding((CoordinatorLayout) rootView, commonScaffoldBottomContent,
          commonScaffoldContainer, commonScaffoldCoordinator, commonScaffoldRootContainer,
          commonScaffoldToolbarOverlapContainer, commonScaffoldToolbarShiftContainer,
          commonScaffoldToolbarShiftTransparentContainer);
    }
    // Ids are tried in the order bottom content, container, root container, overlap, shift, shift
    // transparent. For example, if the container and the overlap frame are both absent, only the
    // container id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
