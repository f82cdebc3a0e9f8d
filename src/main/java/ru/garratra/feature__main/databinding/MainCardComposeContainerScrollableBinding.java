/*
 * Binds the scrollable compose container layout: a NestedScrollView root that holds a ComposeView
 * with the ID container. inflate produces the view tree and bind finds the container once. Callers
 * set Compose content on the container field, while getRoot returns the scroll view around it. A
 * missing container ends in a NullPointerException that names the resource.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainCardComposeContainerScrollableBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The ComposeView inside the scroll view, not the object returned by getRoot; content goes here.
   */
  @NonNull
  public final ComposeView container;

  private MainCardComposeContainerScrollableBinding(@NonNull NestedScrollView rootView,
      @NonNull ComposeView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardComposeContainerScrollableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardComposeContainerScrollableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here, and attaching below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main__card___compose_container_scrollable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardComposeContainerScrollableBinding bind(@NonNull View rootView) {
    int id;
    // If the container is absent, the break leaves id as R.id.container, and the code after the
    // block turns it into a resource name for the exception message.
    missingId: {
      id = R.id.container;
      ComposeView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView, otherwise ClassCastException.
      return new MainCardComposeContainerScrollableBinding((NestedScrollView) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
