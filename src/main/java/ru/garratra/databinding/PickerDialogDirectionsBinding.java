/*
 * Binds the picker_dialog_directions layout, a ConstraintLayout root holding a NumberPicker, two
 * text views and a divider view. inflate inflates the layout and passes the root to bind. bind
 * checks four child ids in order and builds the binding when all exist; otherwise it throws with
 * the first missing id's name. directionsPickerDialog is the root itself, so it and getRoot return
 * the same instance.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class PickerDialogDirectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker directionsPicker;

  /**
   * Same instance as rootView; bind sets it by a cast, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout directionsPickerDialog;

  @NonNull
  public final TextView setDirectionButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewRoutesListItemFirstDivider;

  private PickerDialogDirectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker directionsPicker, @NonNull ConstraintLayout directionsPickerDialog,
      @NonNull TextView setDirectionButton, @NonNull TextView textView,
      @NonNull View viewRoutesListItemFirstDivider) {
    this.rootView = rootView;
    this.directionsPicker = directionsPicker;
    this.directionsPickerDialog = directionsPickerDialog;
    this.setDirectionButton = setDirectionButton;
    this.textView = textView;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerDialogDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDialogDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only supplies layout params. When attachToParent is true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.picker_dialog_directions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDialogDirectionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.directionsPicker;
      NumberPicker directionsPicker = ViewBindings.findChildViewById(rootView, id);
      if (directionsPicker == null) {
        break missingId;
      }

      // No lookup for the root, since findChildViewById searches only below rootView, so no id is
      // recorded for it. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout directionsPickerDialog = (ConstraintLayout) rootView;

      id = R.id.setDirectionButton;
      TextView setDirectionButton = ViewBindings.findChildViewById(rootView, id);
      if (setDirectionButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Same divider id as in the pass list item layout. The search stays under this rootView, so
      // it finds only this layout's divider.
      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      return new PickerDialogDirectionsBinding((ConstraintLayout) rootView, directionsPicker,
          directionsPickerDialog, setDirectionButton, textView, viewRoutesListItemFirstDivider);
    }
    // For example, if directionsPicker is missing, id is still R.id.directionsPicker and none of
    // the later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
