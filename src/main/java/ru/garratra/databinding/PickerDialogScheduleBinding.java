/*
 * Binds the picker_dialog_schedule layout, a ConstraintLayout root holding one NumberPicker.
 * inflate inflates the layout and passes the root to bind. bind requires that picker and otherwise
 * throws naming its id. scheduleDaypickerDialog is the root itself, so it and getRoot return the
 * same instance.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class PickerDialogScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker numberPicker;

  /**
   * Same object as rootView, set in bind by a cast.
   */
  @NonNull
  public final ConstraintLayout scheduleDaypickerDialog;

  private PickerDialogScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker numberPicker, @NonNull ConstraintLayout scheduleDaypickerDialog) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
    this.scheduleDaypickerDialog = scheduleDaypickerDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerDialogScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDialogScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only supplies layout params. When attachToParent is true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.picker_dialog_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDialogScheduleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // The root is taken by cast, not lookup, since findChildViewById never matches rootView
      // itself. A root of another type throws ClassCastException here, before the constructor call
      // repeats the same cast.
      ConstraintLayout scheduleDaypickerDialog = (ConstraintLayout) rootView;

      return new PickerDialogScheduleBinding((ConstraintLayout) rootView, numberPicker,
          scheduleDaypickerDialog);
    }
    // Only numberPicker can be missing, so id is always R.id.numberPicker when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
