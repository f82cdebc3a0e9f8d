/*
 * Binds the view_route_fab_collapsed layout, whose root is itself the only view of interest: an
 * ImageView exposed both through getRoot and as routeFabCollapsed. bind makes no id lookup, so it
 * has no missing-view path; only a null root or a root that is not an ImageView makes it fail.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class ViewRouteFabCollapsedBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView routeFabCollapsed;

  private ViewRouteFabCollapsedBinding(@NonNull ImageView rootView,
      @NonNull ImageView routeFabCollapsed) {
    this.rootView = rootView;
    this.routeFabCollapsed = routeFabCollapsed;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteFabCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteFabCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_route_fab_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteFabCollapsedBinding bind(@NonNull View rootView) {
    // The explicit null check throws a NullPointerException labelled rootView before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView routeFabCollapsed = (ImageView) rootView;

    return new ViewRouteFabCollapsedBinding((ImageView) rootView, routeFabCollapsed);
  }
}
