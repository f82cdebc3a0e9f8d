/*
 * Wraps the toolbar_shuttle layout so callers reach its back arrow, title text and root container
 * through typed fields instead of repeated lookups. Both inflate overloads end in bind, which
 * checks that each required child exists before building the instance. A caller that already holds
 * an inflated view can call bind directly. Any missing child makes bind throw rather than return a
 * partly filled object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("KotlinInternalInJava")
public final class ToolbarShuttleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final TextView title;

  /**
   * Refers to the same object as rootView, because the root itself is the toolbar container.
   */
  @NonNull
  public final ConstraintLayout toolbarShuttle;

  private ToolbarShuttleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowBack,
      @NonNull TextView title, @NonNull ConstraintLayout toolbarShuttle) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.title = title;
    this.toolbarShuttle = toolbarShuttle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarShuttleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so a given parent only supplies layout parameters, then adds the
   * view by hand when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ToolbarShuttleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_shuttle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order, and id always holds the last one tried.
   */
  @NonNull
  public static ToolbarShuttleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here, after both lookups, so a root that is not a ConstraintLayout fails
      // with ClassCastException.
      ConstraintLayout toolbarShuttle = (ConstraintLayout) rootView;

      return new ToolbarShuttleBinding((ConstraintLayout) rootView, arrowBack, title,
          toolbarShuttle);
    }
    // If title is absent, arrowBack is found first, id then holds R.id.title, and the message ends
    // with a name of the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
