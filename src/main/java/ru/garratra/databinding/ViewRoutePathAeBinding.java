/*
 * Binds the view_route_path_ae layout: a FrameLayout root with an ImageView icon and the TextViews
 * subtitle and timeFrom. inflate builds the tree and delegates to bind, which finds the three ids
 * in order and throws with the resource name of the first one that is missing. The fields keep
 * direct references, so later reads need no further lookups.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewRoutePathAeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timeFrom;

  private ViewRoutePathAeBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull TextView timeFrom) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.timeFrom = timeFrom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoutePathAeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoutePathAeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the call returns the new root instead of parent;
    // addView then attaches it only when requested.
    View root = inflater.inflate(R.layout.view_route_path_ae, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoutePathAeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timeFrom;
      TextView timeFrom = ViewBindings.findChildViewById(rootView, id);
      if (timeFrom == null) {
        break missingId;
      }

      // Reached only after icon, subtitle and timeFrom are all found; a root that is not a
      // FrameLayout throws ClassCastException here.
      return new ViewRoutePathAeBinding((FrameLayout) rootView, icon, subtitle, timeFrom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
