/*
 * Binds the stop-congestion date picker layout: a SingleDateAndTimePicker, cancel and confirm
 * buttons and a title on a ConstraintLayout root. inflate builds the tree and passes it to bind.
 * bind checks the four children in order and throws naming the first missing one; otherwise it
 * wraps them in a binding whose final fields stay tied to that tree.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroStopCongestionDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same resource id that MetroStopCongestionBinding maps to a MaterialTextView. Ids are
   * shared across layouts, so the type here holds only because this layout puts a picker under
   * that id.
   */
  @NonNull
  public final SingleDateAndTimePicker metroStopCongestionDatePicker;

  @NonNull
  public final MaterialButton metroStopCongestionDatePickerCancel;

  @NonNull
  public final MaterialButton metroStopCongestionDatePickerSuccess;

  @NonNull
  public final MaterialTextView metroStopCongestionDatePickerTitle;

  private MetroStopCongestionDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleDateAndTimePicker metroStopCongestionDatePicker,
      @NonNull MaterialButton metroStopCongestionDatePickerCancel,
      @NonNull MaterialButton metroStopCongestionDatePickerSuccess,
      @NonNull MaterialTextView metroStopCongestionDatePickerTitle) {
    this.rootView = rootView;
    this.metroStopCongestionDatePicker = metroStopCongestionDatePicker;
    this.metroStopCongestionDatePickerCancel = metroStopCongestionDatePickerCancel;
    this.metroStopCongestionDatePickerSuccess = metroStopCongestionDatePickerSuccess;
    this.metroStopCongestionDatePickerTitle = metroStopCongestionDatePickerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroStopCongestionDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; with attachToParent true the root
   * is added afterwards, so the parent must then be non-null.
   */
  @NonNull
  public static MetroStopCongestionDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro__stop_congestion___date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroStopCongestionDatePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order: picker, cancel, success, title. When several are missing, the earliest in this
    // order is the one named in the exception.
    missingId: {
      id = R.id.metro__stop_congestion___date_picker;
      // If the view under this id is not a SingleDateAndTimePicker, the implicit cast throws
      // ClassCastException instead of the missing-view exception.
      SingleDateAndTimePicker metroStopCongestionDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionDatePicker == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___date_picker__cancel;
      MaterialButton metroStopCongestionDatePickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionDatePickerCancel == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___date_picker__success;
      MaterialButton metroStopCongestionDatePickerSuccess = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionDatePickerSuccess == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___date_picker__title;
      MaterialTextView metroStopCongestionDatePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionDatePickerTitle == null) {
        break missingId;
      }

      // The unchecked cast makes a root of any type other than ConstraintLayout fail here, after
      // all four children were found.
      return new MetroStopCongestionDatePickerBinding((ConstraintLayout) rootView,
          metroStopCongestionDatePicker, metroStopCongestionDatePickerCancel,
          metroStopCongestionDatePickerSuccess, metroStopCongestionDatePickerTitle);
    }
    // Reached only through a break; the exception message ends with the full resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
