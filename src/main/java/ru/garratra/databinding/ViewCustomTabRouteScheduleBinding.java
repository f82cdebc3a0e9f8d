/*
 * Binds the view_custom_tab_route_schedule layout, whose root is a single TextView, so there are
 * no child lookups. bind checks the root for null and casts it, and customRouteSchedule is the
 * same object as rootView.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class ViewCustomTabRouteScheduleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same reference as rootView.
   */
  @NonNull
  public final TextView customRouteSchedule;

  private ViewCustomTabRouteScheduleBinding(@NonNull TextView rootView,
      @NonNull TextView customRouteSchedule) {
    this.rootView = rootView;
    this.customRouteSchedule = customRouteSchedule;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomTabRouteScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, and the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomTabRouteScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_custom_tab_route_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomTabRouteScheduleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    TextView customRouteSchedule = (TextView) rootView;

    return new ViewCustomTabRouteScheduleBinding((TextView) rootView, customRouteSchedule);
  }
}
