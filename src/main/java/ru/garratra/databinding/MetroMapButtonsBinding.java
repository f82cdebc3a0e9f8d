/*
 * Holds a zoom card and its zoom-in and zoom-out ImageButtons under a ConstraintLayout root.
 * inflate builds the tree from R.layout.metro_map_buttons and calls bind. bind resolves the three
 * children in order and throws with the name of the first missing ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Original XML: res/layout/metro_map_buttons.xml
 */
@SuppressWarnings("all")
public final class MetroMapButtonsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the three public fields are views below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView metroMapZoomContainer;

  @NonNull
  public final ImageButton metroMapZoomIn;

  @NonNull
  public final ImageButton metroMapZoomOut;

  private MetroMapButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView metroMapZoomContainer, @NonNull ImageButton metroMapZoomIn,
      @NonNull ImageButton metroMapZoomOut) {
    this.rootView = rootView;
    this.metroMapZoomContainer = metroMapZoomContainer;
    this.metroMapZoomIn = metroMapZoomIn;
    this.metroMapZoomOut = metroMapZoomOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroMapButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroMapButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; it must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.metro_map_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroMapButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource IDs keep their underscores, as in metro__map___zoom_container, while the
      // fields drop them, so the field names do not match the IDs in the layout.
      id = R.id.metro__map___zoom_container;
      CardView metroMapZoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapZoomContainer == null) {
        break missingId;
      }

      id = R.id.metro__map___zoom_in;
      // id was reassigned just above, so if this lookup fails the message names the zoom-in ID,
      // not the container's.
      ImageButton metroMapZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (metroMapZoomIn == null) {
        break missingId;
      }

      id = R.id.metro__map___zoom_out;
      ImageButton metroMapZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (metroMapZoomOut == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException unless the
      // root is a ConstraintLayout.
      return new MetroMapButtonsBinding((ConstraintLayout) rootView, metroMapZoomContainer,
          metroMapZoomIn, metroMapZoomOut);
    }
    // Names the ID of whichever lookup broke out first, so a renamed or removed view in the layout
    // surfaces here when bind runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
