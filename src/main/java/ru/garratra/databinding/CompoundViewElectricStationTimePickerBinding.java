/*
 * Binds a colon TextView and two MGPTimePicker.MGPNumberPicker views from the
 * compound_view_electric_station_time_picker layout once they sit inside a caller-supplied parent.
 * inflate adds the layout's views straight into that parent and then binds the parent itself. As a
 * result getRoot returns the caller's view, and this class has no variant that inflates the layout
 * on its own.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.MGPTimePicker;

public final class CompoundViewElectricStationTimePickerBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast; after inflate it is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView colonView;

  @NonNull
  public final MGPTimePicker.MGPNumberPicker numberPickerHours;

  @NonNull
  public final MGPTimePicker.MGPNumberPicker numberPickerMinutes;

  private CompoundViewElectricStationTimePickerBinding(@NonNull View rootView,
      @NonNull TextView colonView, @NonNull MGPTimePicker.MGPNumberPicker numberPickerHours,
      @NonNull MGPTimePicker.MGPNumberPicker numberPickerMinutes) {
    this.rootView = rootView;
    this.colonView = colonView;
    this.numberPickerHours = numberPickerHours;
    this.numberPickerMinutes = numberPickerMinutes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompoundViewElectricStationTimePickerBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is checked even though it is annotated non-null, because the views need a
    // container to be added to and then bound from.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind then receives
    // parent rather than the returned view.
    inflater.inflate(R.layout.compound_view_electric_station_time_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static CompoundViewElectricStationTimePickerBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.colonView;
      TextView colonView = ViewBindings.findChildViewById(rootView, id);
      if (colonView == null) {
        break missingId;
      }

      id = R.id.numberPickerHours;
      MGPTimePicker.MGPNumberPicker numberPickerHours = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerHours == null) {
        break missingId;
      }

      id = R.id.numberPickerMinutes;
      MGPTimePicker.MGPNumberPicker numberPickerMinutes = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerMinutes == null) {
        break missingId;
      }

      return new CompoundViewElectricStationTimePickerBinding(rootView, colonView, numberPickerHours,
          numberPickerMinutes);
    }
    // For example, "Missing required view with ID: ru.garratra:id/numberPickerHours" when the
    // colon is found but the hours picker is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
