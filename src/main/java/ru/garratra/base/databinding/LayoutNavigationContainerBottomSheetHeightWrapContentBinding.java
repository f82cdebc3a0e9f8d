/*
 * Gives typed access to the layout__navigation_container__bottom_sheet__height_wrap_content
 * layout, a FrameLayout root with a FragmentContainerView child of id container. Apart from the
 * layout it inflates, its code matches
 * LayoutNavigationContainerBottomSheetHeightMatchParentBinding. bind requires only the container
 * child and reuses the root as rootContainer.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.base.R;

public final class LayoutNavigationContainerBottomSheetHeightWrapContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final FrameLayout rootContainer;

  private LayoutNavigationContainerBottomSheetHeightWrapContentBinding(
      @NonNull FrameLayout rootView, @NonNull FragmentContainerView container,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.container = container;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationContainerBottomSheetHeightWrapContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationContainerBottomSheetHeightWrapContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. addView does so afterwards only when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout__navigation_container__bottom_sheet__height_wrap_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationContainerBottomSheetHeightWrapContentBinding bind(
      @NonNull View rootView) {
    // On a missing view, id holds the id reported in the exception.
    int id;
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // rootContainer is the root cast again, not a lookup. A root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new LayoutNavigationContainerBottomSheetHeightWrapContentBinding((FrameLayout) rootView,
          container, rootContainer);
    }
    // Reached only when the container lookup returned null; that id's resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
