/*
 * Binds the picker_dialog_datetime layout, a LinearLayout root, to typed public fields. The root
 * holds a date-and-time picker, a title, two radio buttons, a radio group, two buttons and a text
 * view. inflate inflates the layout and passes its root to bind. bind looks up eight child ids in
 * a fixed order, casting each to its declared class. It builds the binding only when every one is
 * found; the first missing id ends the lookups and is named in the thrown NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import ru.garratra.R;

public final class PickerDialogDatetimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * arrivalButton, departureButton and buttonGroup are found separately by id; bind does not check
   * how they are nested.
   */
  @NonNull
  public final RadioRealButton arrivalButton;

  @NonNull
  public final RadioRealButtonGroup buttonGroup;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RadioRealButton departureButton;

  @NonNull
  public final TextView pickerTitle;

  /**
   * Declared as TextView, so callers get only TextView methods without a further cast.
   */
  @NonNull
  public final TextView setCurrentTimeButton;

  @NonNull
  public final SingleDateAndTimePicker singleDateTimePicker;

  @NonNull
  public final Button successButton;

  private PickerDialogDatetimeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioRealButton arrivalButton, @NonNull RadioRealButtonGroup buttonGroup,
      @NonNull Button cancelButton, @NonNull RadioRealButton departureButton,
      @NonNull TextView pickerTitle, @NonNull TextView setCurrentTimeButton,
      @NonNull SingleDateAndTimePicker singleDateTimePicker, @NonNull Button successButton) {
    this.rootView = rootView;
    this.arrivalButton = arrivalButton;
    this.buttonGroup = buttonGroup;
    this.cancelButton = cancelButton;
    this.departureButton = departureButton;
    this.pickerTitle = pickerTitle;
    this.setCurrentTimeButton = setCurrentTimeButton;
    this.singleDateTimePicker = singleDateTimePicker;
    this.successButton = successButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerDialogDatetimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDialogDatetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only supplies layout params. When attachToParent is true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.picker_dialog_datetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDialogDatetimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.arrivalButton;
      // The variable's type fixes the cast, so a view of another class under this id throws
      // ClassCastException before the null check.
      RadioRealButton arrivalButton = ViewBindings.findChildViewById(rootView, id);
      if (arrivalButton == null) {
        break missingId;
      }

      id = R.id.buttonGroup;
      RadioRealButtonGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.departureButton;
      RadioRealButton departureButton = ViewBindings.findChildViewById(rootView, id);
      if (departureButton == null) {
        break missingId;
      }

      id = R.id.pickerTitle;
      TextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      id = R.id.setCurrentTimeButton;
      TextView setCurrentTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (setCurrentTimeButton == null) {
        break missingId;
      }

      id = R.id.singleDateTimePicker;
      // The picker must be a SingleDateAndTimePicker instance, or the assignment's cast throws.
      SingleDateAndTimePicker singleDateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (singleDateTimePicker == null) {
        break missingId;
      }

      id = R.id.successButton;
      Button successButton = ViewBindings.findChildViewById(rootView, id);
      if (successButton == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new PickerDialogDatetimeBinding((LinearLayout) rootView, arrivalButton, buttonGroup,
          cancelButton, departureButton, pickerTitle, setCurrentTimeButton, singleDateTimePicker,
          successButton);
    }
    // For example, if every view through pickerTitle is found but setCurrentTimeButton is not, id
    // is R.id.setCurrentTimeButton. The lookups for the picker and successButton never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
