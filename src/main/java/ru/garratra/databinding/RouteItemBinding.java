/*
 * Binds the route_item layout, a LinearLayout root holding a plain View, an ImageView and a
 * TextView. inflate inflates the layout and calls bind, which looks up background, bus_icon and
 * number in that order. bind throws a NullPointerException naming the first id not found. The root
 * is cast to LinearLayout only after all three views are found.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class RouteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView busIcon;

  @NonNull
  public final TextView number;

  private RouteItemBinding(@NonNull LinearLayout rootView, @NonNull View background,
      @NonNull ImageView busIcon, @NonNull TextView number) {
    this.rootView = rootView;
    this.background = background;
    this.busIcon = busIcon;
    this.number = number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; parent, if non-null, gives
    // that root layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.route_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bus_icon;
      ImageView busIcon = ViewBindings.findChildViewById(rootView, id);
      if (busIcon == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new RouteItemBinding((LinearLayout) rootView, background, busIcon, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
