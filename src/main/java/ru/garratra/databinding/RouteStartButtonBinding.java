/*
 * Binds the route_start_button layout, a FrameLayout root holding a required Button with id start.
 * bind looks the button up and throws a NullPointerException with its resource name if it is
 * absent. It exposes the root twice: as the private root returned by getRoot and as the public
 * startButtonContainer field.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class RouteStartButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button start;

  @NonNull
  public final FrameLayout startButtonContainer;

  private RouteStartButtonBinding(@NonNull FrameLayout rootView, @NonNull Button start,
      @NonNull FrameLayout startButtonContainer) {
    this.rootView = rootView;
    this.start = start;
    this.startButtonContainer = startButtonContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteStartButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteStartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_start_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteStartButtonBinding bind(@NonNull View rootView) {
    // findChildViewById searches only the root's descendants, which is why the button is looked up
    // but the container is not.
    Button start = ViewBindings.findChildViewById(rootView, R.id.start);
    if (start == null) {
      String missingId = rootView.getResources().getResourceName(R.id.start);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root view itself is the start button container.
    FrameLayout startButtonContainer = (FrameLayout) rootView;

    // rootView and startButtonContainer reference one object, so changes made through either reach
    // the same view; a root other than a FrameLayout fails at the earlier cast.
    return new RouteStartButtonBinding((FrameLayout) rootView, start, startButtonContainer);
  }
}
