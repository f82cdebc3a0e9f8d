/*
 * Binds the metro__route___stop__expand__item layout, exposing a MaterialButton, a LinearLayout
 * container and a line ImageView under a ConstraintLayout root. Instances come only from bind,
 * reached directly or through inflate, and only when all three views are found.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__metro.R;

public final class MetroRouteStopExpandItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton metroRouteStopExpand;

  @NonNull
  public final LinearLayout metroRouteStopExpandContainer;

  @NonNull
  public final ImageView metroRouteStopExpandLine;

  private MetroRouteStopExpandItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton metroRouteStopExpand,
      @NonNull LinearLayout metroRouteStopExpandContainer,
      @NonNull ImageView metroRouteStopExpandLine) {
    this.rootView = rootView;
    this.metroRouteStopExpand = metroRouteStopExpand;
    this.metroRouteStopExpandContainer = metroRouteStopExpandContainer;
    this.metroRouteStopExpandLine = metroRouteStopExpandLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRouteStopExpandItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached tree whose root received no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRouteStopExpandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below so that bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.metro__route___stop__expand__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRouteStopExpandItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The button is checked first, then the container, then the line; the first one missing stops
    // the search and leaves its id for the error message.
    missingId: {
      id = R.id.metro__route___stop__expand;
      MaterialButton metroRouteStopExpand = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopExpand == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__expand__container;
      LinearLayout metroRouteStopExpandContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopExpandContainer == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__expand__line;
      ImageView metroRouteStopExpandLine = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopExpandLine == null) {
        break missingId;
      }

      // All three lookups succeeded here, but the root must still be a ConstraintLayout or the
      // cast throws.
      return new MetroRouteStopExpandItemBinding((ConstraintLayout) rootView, metroRouteStopExpand,
          metroRouteStopExpandContainer, metroRouteStopExpandLine);
    }
    // Example: with only the line image absent, id is R.id.metro__route___stop__expand__line, and
    // its resource name goes into the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
