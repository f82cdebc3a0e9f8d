/*
 * Wraps a layout with a FrameLayout root and one TextView below it, reached through routesPicker.
 * inflate builds the tree, and bind fails with an exception naming the ID if that TextView is
 * absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewChooseDateForScheduleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child this binding exposes; getRoot gives the FrameLayout it sits under.
   */
  @NonNull
  public final TextView routesPicker;

  private ViewChooseDateForScheduleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView routesPicker) {
    this.rootView = rootView;
    this.routesPicker = routesPicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseDateForScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseDateForScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_choose_date_for_schedule, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseDateForScheduleBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.routesPicker;
      // Found anywhere below the root, not only as a direct child, but never on the root itself.
      TextView routesPicker = ViewBindings.findChildViewById(rootView, id);
      if (routesPicker == null) {
        break missingId;
      }

      return new ViewChooseDateForScheduleBinding((FrameLayout) rootView, routesPicker);
    }
    // There is only one lookup, so when this runs id is always R.id.routesPicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
