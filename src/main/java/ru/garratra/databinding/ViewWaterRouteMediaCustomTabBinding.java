/*
 * Binds the media tab layout, a FrameLayout root holding one required ImageView named line.
 * inflate builds the tree and passes the root to bind, which looks up line and either constructs
 * the binding or throws an exception naming the missing ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewWaterRouteMediaCustomTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView line;

  private ViewWaterRouteMediaCustomTabBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView line) {
    this.rootView = rootView;
    this.line = line;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaterRouteMediaCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaterRouteMediaCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the layout root; parent, if given, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.view_water_route_media_custom_tab, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaterRouteMediaCustomTabBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the required view if it is missing.
    int id;
    // line is the single lookup, so a failure here always names its ID.
    missingId: {
      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ViewWaterRouteMediaCustomTabBinding((FrameLayout) rootView, line);
    }
    // Reached only when line was not found among the root's children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
