/*
 * Wraps the search action bar layout, whose root is an AppBarLayout, and exposes only that root,
 * with no child references. Inflate produces the root, and bind checks it and casts it. An
 * instance therefore just confirms that the view is an AppBarLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.garratra.R;

public final class ViewSearchActionbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Private; bind is the only caller.
   */
  private ViewSearchActionbarBinding(@NonNull AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the AppBarLayout itself.
    View root = inflater.inflate(R.layout.view_search_actionbar, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchActionbarBinding bind(@NonNull View rootView) {
    // A null root fails early with a message naming the argument, rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an AppBarLayout.
    return new ViewSearchActionbarBinding((AppBarLayout) rootView);
  }
}
