package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

/**
 * A view binding for {@code view_route_step_waypoint_pin_start.xml}
 */
public final class ViewRouteStepWaypointPinStartBinding implements ViewBinding {
  /**
   * The layout root is the only view here, a TextView, so getRoot is the whole binding and there
   * are no child fields.
   */
  @NonNull
  private final TextView rootView;

  private ViewRouteStepWaypointPinStartBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding from the given layout inflater into its root
   */
  @NonNull
  public static ViewRouteStepWaypointPinStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding from the given layout inflater into the given parent view group
   * optionally attaching to its parent
   */
  @NonNull
  public static ViewRouteStepWaypointPinStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only supplies layout params; attachToParent
    // true with a null parent throws at addView.
    View view = inflater.inflate(R.layout.view_route_step_waypoint_pin_start, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds views from the given root view into the view binding
   */
  @NonNull
  public static ViewRouteStepWaypointPinStartBinding bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view type fails this cast with ClassCastException.
    return new ViewRouteStepWaypointPinStartBinding((TextView) view);
  }
}
