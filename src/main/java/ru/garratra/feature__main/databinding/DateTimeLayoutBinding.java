/*
 * Wraps an inflated date_time_layout as typed handles to three WheelPicker views, a button and two
 * divider views. The ConstraintLayout root is exposed twice: through getRoot and through the
 * public sortSettingsLayoutContainer field. Inflation runs through bind, which finds the six
 * children by ID in a fixed order and throws NullPointerException naming the first one it cannot
 * find.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aigestudio.wheelpicker.WheelPicker;

import ru.garratra.feature__main.R;

public final class DateTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final Button goNextButton;

  @NonNull
  public final View lastDivider;

  @NonNull
  public final WheelPicker selectDay;

  @NonNull
  public final WheelPicker selectHours;

  @NonNull
  public final WheelPicker selectMinutes;

  /**
   * Refers to the very same object as rootView, since bind assigns the root itself rather than
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout sortSettingsLayoutContainer;

  private DateTimeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View firstDivider,
      @NonNull Button goNextButton, @NonNull View lastDivider, @NonNull WheelPicker selectDay,
      @NonNull WheelPicker selectHours, @NonNull WheelPicker selectMinutes,
      @NonNull ConstraintLayout sortSettingsLayoutContainer) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.goNextButton = goNextButton;
    this.lastDivider = lastDivider;
    this.selectDay = selectDay;
    this.selectHours = selectHours;
    this.selectMinutes = selectMinutes;
    this.sortSettingsLayoutContainer = sortSettingsLayoutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if requested, happens next and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.date_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out with id still set to that view's ID, skipping
    // the return. With go_next_button missing, first_divider is found, then the break leaves id at
    // R.id.go_next_button.
    missingId: {
      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.go_next_button;
      Button goNextButton = ViewBindings.findChildViewById(rootView, id);
      if (goNextButton == null) {
        break missingId;
      }

      id = R.id.last_divider;
      View lastDivider = ViewBindings.findChildViewById(rootView, id);
      if (lastDivider == null) {
        break missingId;
      }

      id = R.id.selectDay;
      // The result of findChildViewById is cast to the declared WheelPicker type, so a layout view
      // of another class surfaces as ClassCastException rather than null.
      WheelPicker selectDay = ViewBindings.findChildViewById(rootView, id);
      if (selectDay == null) {
        break missingId;
      }

      id = R.id.selectHours;
      WheelPicker selectHours = ViewBindings.findChildViewById(rootView, id);
      if (selectHours == null) {
        break missingId;
      }

      id = R.id.selectMinutes;
      WheelPicker selectMinutes = ViewBindings.findChildViewById(rootView, id);
      if (selectMinutes == null) {
        break missingId;
      }

      // The root itself serves as this container; findChildViewById searches descendants only, so
      // the root is taken by cast instead of by lookup.
      ConstraintLayout sortSettingsLayoutContainer = (ConstraintLayout) rootView;

      return new DateTimeLayoutBinding((ConstraintLayout) rootView, firstDivider, goNextButton,
          lastDivider, selectDay, selectHours, selectMinutes, sortSettingsLayoutContainer);
    }
    // Builds the message from the resource name in package:type/entry form, such as one ending in
    // id/go_next_button, so the failing view is identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
