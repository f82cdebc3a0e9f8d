/*
 * Binds a list item layout whose ConstraintLayout root holds an ImageView and a MaterialTextView,
 * found by ID and kept in public final fields. inflate inflates the layout and hands its root to
 * bind. bind checks the icon first and the text second, and throws a NullPointerException naming
 * the first ID it cannot find, so a returned binding always has both views.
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

public final class MetroStopDetailsInfoExitItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView metroStopDetailsInfoExitsIcon;

  @NonNull
  public final MaterialTextView metroStopDetailsInfoExitsText;

  private MetroStopDetailsInfoExitItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView metroStopDetailsInfoExitsIcon,
      @NonNull MaterialTextView metroStopDetailsInfoExitsText) {
    this.rootView = rootView;
    this.metroStopDetailsInfoExitsIcon = metroStopDetailsInfoExitsIcon;
    this.metroStopDetailsInfoExitsText = metroStopDetailsInfoExitsText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroStopDetailsInfoExitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroStopDetailsInfoExitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the layout params suit it, while the
    // explicit addView keeps bind working on the item root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.metro__stop_details__info___exit__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroStopDetailsInfoExitItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.metro__stop_details__info___exits__icon;
      // Returns null when no descendant of rootView has this ID; rootView itself is not searched.
      ImageView metroStopDetailsInfoExitsIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoExitsIcon == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___exits__text;
      MaterialTextView metroStopDetailsInfoExitsText = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoExitsText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new MetroStopDetailsInfoExitItemBinding((ConstraintLayout) rootView,
          metroStopDetailsInfoExitsIcon, metroStopDetailsInfoExitsText);
    }
    // Example: if only the text view is missing, id still holds the text ID set at the second
    // step, so the message names that entry rather than the icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
