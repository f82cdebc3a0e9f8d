/*
 * Binds the layout for choosing an extension time. It holds two WheelPicker fields, cancel and
 * confirm buttons, a description, a title and two LinearLayout containers. inflate builds the tree
 * from the layout resource and hands it to bind, which finds all eight children by id or throws;
 * getRoot returns the LinearLayout root. The fields are final and set once, so a binding stays
 * tied to the tree it was made from.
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

public final class ViewParkingSelectExtensionTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final Button parkingExtensionCancelButton;

  /**
   * Typed only as LinearLayout; any views inside it are reached through this container, since no
   * field here points at them.
   */
  @NonNull
  public final LinearLayout parkingExtensionFastButtonContainer;

  @NonNull
  public final Button parkingExtensionSuccessButton;

  @NonNull
  public final TextView parkingTimePickerExtensionDescription;

  @NonNull
  public final WheelPicker selectTimeHour;

  @NonNull
  public final WheelPicker selectTimeMin;

  @NonNull
  public final TextView titleParkingView;

  /**
   * Private, so every instance comes from bind with all eight views already checked for null.
   */
  private ViewParkingSelectExtensionTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout10, @NonNull Button parkingExtensionCancelButton,
      @NonNull LinearLayout parkingExtensionFastButtonContainer,
      @NonNull Button parkingExtensionSuccessButton,
      @NonNull TextView parkingTimePickerExtensionDescription, @NonNull WheelPicker selectTimeHour,
      @NonNull WheelPicker selectTimeMin, @NonNull TextView titleParkingView) {
    this.rootView = rootView;
    this.linearLayout10 = linearLayout10;
    this.parkingExtensionCancelButton = parkingExtensionCancelButton;
    this.parkingExtensionFastButtonContainer = parkingExtensionFastButtonContainer;
    this.parkingExtensionSuccessButton = parkingExtensionSuccessButton;
    this.parkingTimePickerExtensionDescription = parkingTimePickerExtensionDescription;
    this.selectTimeHour = selectTimeHour;
    this.selectTimeMin = selectTimeMin;
    this.titleParkingView = titleParkingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParkingSelectExtensionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParkingSelectExtensionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to building layout params only; the addView below does the
    // attaching when asked.
    View root = inflater.inflate(R.layout.view_parking_select_extension_time, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParkingSelectExtensionTimeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child view; id then names it.
    int id;
    missingId: {
      // linearLayout10 and the two pickers use the same ids as in ViewParkingSelectTimeBinding.
      // Each bind searches only inside its own root, so the two trees do not clash.
      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.parkingExtensionCancelButton;
      Button parkingExtensionCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (parkingExtensionCancelButton == null) {
        break missingId;
      }

      id = R.id.parkingExtensionFastButtonContainer;
      LinearLayout parkingExtensionFastButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingExtensionFastButtonContainer == null) {
        break missingId;
      }

      id = R.id.parkingExtensionSuccessButton;
      Button parkingExtensionSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (parkingExtensionSuccessButton == null) {
        break missingId;
      }

      id = R.id.parkingTimePickerExtensionDescription;
      TextView parkingTimePickerExtensionDescription = ViewBindings.findChildViewById(rootView, id);
      if (parkingTimePickerExtensionDescription == null) {
        break missingId;
      }

      // Both pickers are required. With selectTimeHour found and selectTimeMin missing, the break
      // leaves id at R.id.selectTimeMin, and the message names that picker.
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

      id = R.id.titleParkingView;
      TextView titleParkingView = ViewBindings.findChildViewById(rootView, id);
      if (titleParkingView == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a non-LinearLayout root gives ClassCastException
      // only when every child exists.
      return new ViewParkingSelectExtensionTimeBinding((LinearLayout) rootView, linearLayout10,
          parkingExtensionCancelButton, parkingExtensionFastButtonContainer,
          parkingExtensionSuccessButton, parkingTimePickerExtensionDescription, selectTimeHour,
          selectTimeMin, titleParkingView);
    }
    // Builds the message from the id left by the last lookup before the break, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
