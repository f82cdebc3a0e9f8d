/*
 * Wraps the view_route_step_mcd layout, a LinearLayout root with no child views referenced by id,
 * so the binding exposes only getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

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
    // Passing parent with false applies its layout params without attaching; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_mcd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepMcdBinding bind(@NonNull View rootView) {
    // Without this check a null root would be stored, because casting null does not throw; here it
    // fails at once with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new ViewRouteStepMcdBinding((LinearLayout) rootView);
  }
}
