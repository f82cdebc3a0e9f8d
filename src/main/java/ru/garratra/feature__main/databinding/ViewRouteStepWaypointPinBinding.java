/*
 * Binds the view_route_step_waypoint_pin layout, whose root is a single TextView with no child
 * views. Both inflate overloads inflate unattached and call bind, which checks the root for null
 * and casts it.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class ViewRouteStepWaypointPinBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewRouteStepWaypointPinBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepWaypointPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepWaypointPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false yields the TextView root itself. attachToParent true
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.view_route_step_waypoint_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepWaypointPinBinding bind(@NonNull View rootView) {
    // With no children to resolve, a null rootView is the only failure checked, reported as
    // NullPointerException("rootView").
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast with ClassCastException.
    return new ViewRouteStepWaypointPinBinding((TextView) rootView);
  }
}
