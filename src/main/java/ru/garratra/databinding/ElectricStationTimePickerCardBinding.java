/*
 * Binds the time-picker card layout, rooted at a ConstraintLayout, to typed fields for a button, a
 * close icon and an MGPTimePicker. Both inflate overloads end in bind, which resolves the three
 * children in order. It returns a binding with every field set, or throws naming the first ID it
 * cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.MGPTimePicker;

public final class ElectricStationTimePickerCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button setTimeButton;

  @NonNull
  public final ImageView timePickerBottomCloseIcon;

  /**
   * The element with this ID must be an MGPTimePicker or a subclass; otherwise the assignment from
   * the generic lookup fails with ClassCastException.
   */
  @NonNull
  public final MGPTimePicker timerPicker;

  /**
   * Private, so the only way to get an instance is through bind.
   */
  private ElectricStationTimePickerCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button setTimeButton, @NonNull ImageView timePickerBottomCloseIcon,
      @NonNull MGPTimePicker timerPicker) {
    this.rootView = rootView;
    this.setTimeButton = setTimeButton;
    this.timePickerBottomCloseIcon = timePickerBottomCloseIcon;
    this.timerPicker = timerPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectricStationTimePickerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectricStationTimePickerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching by hand below means bind always receives
    // the inflated layout's own root, not the container.
    View root = inflater.inflate(R.layout.electric_station_time_picker_card, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectricStationTimePickerCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    // Any break leaves the block with id still holding the lookup that failed, skipping the
    // return.
    missingId: {
      id = R.id.setTimeButton;
      Button setTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (setTimeButton == null) {
        break missingId;
      }

      id = R.id.timePickerBottomCloseIcon;
      ImageView timePickerBottomCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (timePickerBottomCloseIcon == null) {
        break missingId;
      }

      id = R.id.timerPicker;
      MGPTimePicker timerPicker = ViewBindings.findChildViewById(rootView, id);
      if (timerPicker == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ElectricStationTimePickerCardBinding((ConstraintLayout) rootView, setTimeButton,
          timePickerBottomCloseIcon, timerPicker);
    }
    // For example, a layout without timerPicker passes the first two checks, and that third ID is
    // the one reported by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
