/*
 * Binds the short stop-item layout, which holds one line image and one name text under a
 * ConstraintLayout root. inflate creates the tree and forwards it to bind, which checks the line
 * view first and then the name, throwing on whichever is missing first.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroRouteStopShortItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView metroRouteStopShortLine;

  @NonNull
  public final MaterialTextView metroRouteStopShortName;

  private MetroRouteStopShortItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView metroRouteStopShortLine,
      @NonNull MaterialTextView metroRouteStopShortName) {
    this.rootView = rootView;
    this.metroRouteStopShortLine = metroRouteStopShortLine;
    this.metroRouteStopShortName = metroRouteStopShortName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRouteStopShortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRouteStopShortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView below, and that step
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.metro__route___stop__short__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRouteStopShortItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // Unlike the full stop item, the root is not kept as a separate container field here. It is
      // cast only when the binding is built.
      id = R.id.metro__route___stop__short__line;
      ImageView metroRouteStopShortLine = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopShortLine == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__short__name;
      MaterialTextView metroRouteStopShortName = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopShortName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after both lookups, so a wrong root type surfaces
      // only once both children were found.
      return new MetroRouteStopShortItemBinding((ConstraintLayout) rootView,
          metroRouteStopShortLine, metroRouteStopShortName);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
