/*
 * Holds typed references to the views of the short route card layout so callers need no lookups by
 * id. Either inflate overload builds the view tree and hands its root to bind; bind can also be
 * called on a view that was inflated elsewhere. bind finds the four required children under a
 * ConstraintLayout root and builds an instance. If any child is absent, bind throws rather than
 * returning a partly filled object, so every public field is non-null once an instance exists.
 */
package ru.garratra.feature__main.databinding;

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

import ru.garratra.feature__main.R;

public final class MainRouteCardShortContentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the layout's top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainRouteCardShortContentChange;

  @NonNull
  public final MaterialTextView mainRouteCardShortContentDirections;

  @NonNull
  public final ImageView mainRouteCardShortContentRouteIcon;

  @NonNull
  public final MaterialTextView mainRouteCardShortContentRouteNumber;

  private MainRouteCardShortContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainRouteCardShortContentChange,
      @NonNull MaterialTextView mainRouteCardShortContentDirections,
      @NonNull ImageView mainRouteCardShortContentRouteIcon,
      @NonNull MaterialTextView mainRouteCardShortContentRouteNumber) {
    this.rootView = rootView;
    this.mainRouteCardShortContentChange = mainRouteCardShortContentChange;
    this.mainRouteCardShortContentDirections = mainRouteCardShortContentDirections;
    this.mainRouteCardShortContentRouteIcon = mainRouteCardShortContentRouteIcon;
    this.mainRouteCardShortContentRouteNumber = mainRouteCardShortContentRouteNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRouteCardShortContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRouteCardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params. Attaching is always false here and
    // is done by hand below, so attachToParent true requires a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.main__route_card___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRouteCardShortContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id holding
    // the first child not found, in the order change, directions, route_icon, route_number.
    missingId: {
      id = R.id.main__route_card___short_content__change;
      MaterialTextView mainRouteCardShortContentChange = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardShortContentChange == null) {
        break missingId;
      }

      id = R.id.main__route_card___short_content__directions;
      MaterialTextView mainRouteCardShortContentDirections = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardShortContentDirections == null) {
        break missingId;
      }

      id = R.id.main__route_card___short_content__route_icon;
      ImageView mainRouteCardShortContentRouteIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardShortContentRouteIcon == null) {
        break missingId;
      }

      id = R.id.main__route_card___short_content__route_number;
      MaterialTextView mainRouteCardShortContentRouteNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardShortContentRouteNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // four children were found.
      return new MainRouteCardShortContentBinding((ConstraintLayout) rootView,
          mainRouteCardShortContentChange, mainRouteCardShortContentDirections,
          mainRouteCardShortContentRouteIcon, mainRouteCardShortContentRouteNumber);
    }
    // Reached only through a break. It turns the numeric id into its resource name, so a missing
    // directions view is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
