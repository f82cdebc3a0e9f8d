/*
 * Binds view_route_fab_collapsed, a layout made of a single ImageView, so routeFabCollapsed and
 * getRoot refer to the same view. inflate creates the view and passes it to bind, which checks for
 * null and casts. No IDs are looked up, so the only failures are a null root or a root that is not
 * an ImageView.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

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
    // Inflating with attachToRoot false returns the inflated view itself, which bind needs;
    // attaching to the parent would return the parent instead.
    View root = inflater.inflate(R.layout.view_route_fab_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteFabCollapsedBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check is what turns a null root into an exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root under another name; a different view type fails here with
    // ClassCastException.
    ImageView routeFabCollapsed = (ImageView) rootView;

    return new ViewRouteFabCollapsedBinding((ImageView) rootView, routeFabCollapsed);
  }
}
