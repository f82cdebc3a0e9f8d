/*
 * Binds the view_route_step_waypoint layout, whose root is a single TextView with no children to
 * look up. Both inflate overloads inflate unattached and pass the root to bind, which only checks
 * for null and casts.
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

public final class ViewRouteStepWaypointBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewRouteStepWaypointBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepWaypointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the TextView root itself rather than the parent. attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_route_step_waypoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepWaypointBinding bind(@NonNull View rootView) {
    // No child lookups exist, so a null rootView is the only missing-view case reported, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is anything other than a TextView.
    return new ViewRouteStepWaypointBinding((TextView) rootView);
  }
}
