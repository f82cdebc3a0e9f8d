/*
 * Binds the view_custom_route_filter_element layout: a name label, an icon and a SwitchCompat
 * under a ConstraintLayout root, which is also exposed as routeFilterRootView. inflate builds the
 * tree and defers to bind, which resolves the children and throws an error naming the first one
 * absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewCustomRouteFilterElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout routeFilterRootView;

  @NonNull
  public final ImageView routerFilterIcon;

  @NonNull
  public final SwitchCompat settingsSwitch;

  private ViewCustomRouteFilterElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView name, @NonNull ConstraintLayout routeFilterRootView,
      @NonNull ImageView routerFilterIcon, @NonNull SwitchCompat settingsSwitch) {
    this.rootView = rootView;
    this.name = name;
    this.routeFilterRootView = routeFilterRootView;
    this.routerFilterIcon = routerFilterIcon;
    this.settingsSwitch = settingsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomRouteFilterElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, and the caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomRouteFilterElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true it must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.view_custom_route_filter_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomRouteFilterElementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order name, routerFilterIcon, settingsSwitch, and id is set first each
      // time, so a break leaves id on the first absent view.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This cast runs after the name lookup, so a missing name is reported before a wrong root
      // type could throw ClassCastException.
      ConstraintLayout routeFilterRootView = (ConstraintLayout) rootView;

      id = R.id.routerFilterIcon;
      ImageView routerFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (routerFilterIcon == null) {
        break missingId;
      }

      id = R.id.settingsSwitch;
      SwitchCompat settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      return new ViewCustomRouteFilterElementBinding((ConstraintLayout) rootView, name,
          routeFilterRootView, routerFilterIcon, settingsSwitch);
    }
    // Converts the id to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
