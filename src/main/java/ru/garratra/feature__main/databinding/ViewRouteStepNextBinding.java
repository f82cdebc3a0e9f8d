/*
 * Binds view_route_step_next, a layout that is a single ImageView exposed both as nextStepItem and
 * through getRoot. inflate creates the view and bind checks it for null and casts it. No lookup by
 * ID takes place, so the only failures are a null root or a root that is not an ImageView.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class ViewRouteStepNextBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final ImageView nextStepItem;

  private ViewRouteStepNextBinding(@NonNull ImageView rootView,
      @NonNull ImageView nextStepItem) {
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
    // The parent gives the ImageView its LayoutParams; adding it is done separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_route_step_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepNextBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and produce a binding of null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the step view itself, so it is cast instead of being searched for by ID.
    ImageView nextStepItem = (ImageView) rootView;

    return new ViewRouteStepNextBinding((ImageView) rootView, nextStepItem);
  }
}
