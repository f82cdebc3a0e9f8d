/*
 * Binds view_route_step_mcd, whose root LinearLayout is the only view exposed, through getRoot.
 * inflate creates the view and bind checks it for null and casts it. No child IDs are resolved, so
 * this binding reports no missing views.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class ViewRouteStepMcdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewRouteStepMcdBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepMcdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepMcdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root, which bind casts; the manual addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_mcd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepMcdBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below, so the explicit check makes it fail here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    return new ViewRouteStepMcdBinding((LinearLayout) rootView);
  }
}
