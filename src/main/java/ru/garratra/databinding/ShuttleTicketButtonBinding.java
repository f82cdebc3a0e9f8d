/*
 * Gives typed access to the shuttle_ticket_button layout, a FrameLayout root that holds a Button
 * and a ProgressBar. The inflate overloads create the tree and pass it to bind, which resolves the
 * two children by id, the button first, and throws if either is absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ShuttleTicketButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button shuttleButton;

  @NonNull
  public final ProgressBar shuttleButtonProgressBar;

  private ShuttleTicketButtonBinding(@NonNull FrameLayout rootView, @NonNull Button shuttleButton,
      @NonNull ProgressBar shuttleButtonProgressBar) {
    this.rootView = rootView;
    this.shuttleButton = shuttleButton;
    this.shuttleButtonProgressBar = shuttleButtonProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuttleTicketButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShuttleTicketButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout parameters suited to that parent
    // while still returning the FrameLayout itself for bind to cast.
    View root = inflater.inflate(R.layout.shuttle_ticket_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShuttleTicketButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.shuttleButton;
      // findChildViewById is generic, so a view with this id that is not a Button fails here with
      // ClassCastException instead of being reported as missing.
      Button shuttleButton = ViewBindings.findChildViewById(rootView, id);
      if (shuttleButton == null) {
        break missingId;
      }

      id = R.id.shuttleButtonProgressBar;
      ProgressBar shuttleButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (shuttleButtonProgressBar == null) {
        break missingId;
      }

      return new ShuttleTicketButtonBinding((FrameLayout) rootView, shuttleButton,
          shuttleButtonProgressBar);
    }
    // Example: if both children are absent, only shuttleButton is reported, because the block
    // exits at the first failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
