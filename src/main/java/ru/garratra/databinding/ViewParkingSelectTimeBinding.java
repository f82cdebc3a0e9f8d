/*
 * Binds the layout for picking a start time, all under a LinearLayout root. It holds hour and
 * minute WheelPicker fields, a description, a car container with its label, a confirm button and
 * another LinearLayout. inflate creates the view tree and passes it to bind. bind looks up the
 * seven children by id in a fixed order and builds the binding only when all are found; getRoot
 * returns the root.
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

import com.aigestudio.wheelpicker.WheelPicker;

import ru.garratra.R;

public final class ViewParkingSelectTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final TextView parkingTimePickerStartDescription;

  @NonNull
  public final WheelPicker selectTimeHour;

  @NonNull
  public final WheelPicker selectTimeMin;

  @NonNull
  public final LinearLayout timeParkingCarContainer;

  @NonNull
  public final TextView timeParkingCarLabel;

  @NonNull
  public final Button timeParkingSuccess;

  /**
   * Private; reached only from bind after every argument has passed its null check.
   */
  private ViewParkingSelectTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout10, @NonNull TextView parkingTimePickerStartDescription,
      @NonNull WheelPicker selectTimeHour, @NonNull WheelPicker selectTimeMin,
      @NonNull LinearLayout timeParkingCarContainer, @NonNull TextView timeParkingCarLabel,
      @NonNull Button timeParkingSuccess) {
    this.rootView = rootView;
    this.linearLayout10 = linearLayout10;
    this.parkingTimePickerStartDescription = parkingTimePickerStartDescription;
    this.selectTimeHour = selectTimeHour;
    this.selectTimeMin = selectTimeMin;
    this.timeParkingCarContainer = timeParkingCarContainer;
    this.timeParkingCarLabel = timeParkingCarLabel;
    this.timeParkingSuccess = timeParkingSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParkingSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParkingSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.view_parking_select_time, parent, false);
    // Requires a non-null parent when attachToParent is true, else addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParkingSelectTimeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child view; id then names it.
    int id;
    missingId: {
      // Shares this id and the picker ids with ViewParkingSelectExtensionTimeBinding. Lookups stay
      // inside this root, so only this tree's views are bound.
      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.parkingTimePickerStartDescription;
      TextView parkingTimePickerStartDescription = ViewBindings.findChildViewById(rootView, id);
      if (parkingTimePickerStartDescription == null) {
        break missingId;
      }

      id = R.id.selectTimeHour;
      WheelPicker selectTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeHour == null) {
        break missingId;
      }

      id = R.id.selectTimeMin;
      WheelPicker selectTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeMin == null) {
        break missingId;
      }

      // If the car container is absent, the four earlier lookups succeed and id becomes
      // R.id.timeParkingCarContainer. The label and the button are then never searched for.
      id = R.id.timeParkingCarContainer;
      LinearLayout timeParkingCarContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeParkingCarContainer == null) {
        break missingId;
      }

      id = R.id.timeParkingCarLabel;
      TextView timeParkingCarLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeParkingCarLabel == null) {
        break missingId;
      }

      id = R.id.timeParkingSuccess;
      Button timeParkingSuccess = ViewBindings.findChildViewById(rootView, id);
      if (timeParkingSuccess == null) {
        break missingId;
      }

      // The LinearLayout cast can still throw ClassCastException after all seven lookups succeed.
      return new ViewParkingSelectTimeBinding((LinearLayout) rootView, linearLayout10,
          parkingTimePickerStartDescription, selectTimeHour, selectTimeMin, timeParkingCarContainer,
          timeParkingCarLabel, timeParkingSuccess);
    }
    // Only reached through a break; the resource name of the failed id is added to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
