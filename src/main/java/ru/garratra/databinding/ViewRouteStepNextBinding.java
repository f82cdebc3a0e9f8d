/*
 * Binds the view_route_step_next layout, which is a single ImageView with no children. The root
 * and nextStepItem refer to that same view, so a change made through either field shows on both.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class ViewRouteStepNextBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView nextStepItem;

  private ViewRouteStepNextBinding(@NonNull ImageView rootView, @NonNull ImageView nextStepItem) {
    this.rootView = rootView;
    this.nextStepItem = nextStepItem;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout params without attaching; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepNextBinding bind(@NonNull View rootView) {
    // Without this check a null would pass both casts and be stored, since casting null does not
    // throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself carries this role, so it is reused rather than looked up among children.
    ImageView nextStepItem = (ImageView) rootView;
    return new ViewRouteStepNextBinding((ImageView) rootView, nextStepItem);
  }
}
