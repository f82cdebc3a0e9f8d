/*
 * Holds the controls of the waiting-time layout: a next button, a WheelPicker for the minutes and
 * the ConstraintLayout container. Both inflate overloads build the view tree and pass its root to
 * bind, which resolves the button and then the picker by id and reuses the root as the container.
 * If either lookup fails, bind throws a NullPointerException carrying the resource name of the id
 * that was not found.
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

/**
 * Bindings class for {@code waiting_time_layout.xml}.
 */
public final class WaitingTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button goNextButton;

  @NonNull
  public final WheelPicker selectTimeMinutes;

  @NonNull
  public final ConstraintLayout sortSettingsLayoutContainer;

  private WaitingTimeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button goNextButton, @NonNull WheelPicker selectTimeMinutes,
      @NonNull ConstraintLayout sortSettingsLayoutContainer) {
    this.rootView = rootView;
    this.goNextButton = goNextButton;
    this.selectTimeMinutes = selectTimeMinutes;
    this.sortSettingsLayoutContainer = sortSettingsLayoutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.waiting_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingTimeLayoutBinding bind(@NonNull View rootView) {
    // Leaving the missingId block reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.go_next_button;
      Button goNextButton = ViewBindings.findChildViewById(rootView, id);
      if (goNextButton == null) {
        break missingId;
      }

      // Reached only when go_next_button was found; if the picker is then missing, id still holds
      // R.id.selectTimeMinutes when the block is left, and the message reads like 'Missing
      // required view with ID: <package>:id/selectTimeMinutes'.
      id = R.id.selectTimeMinutes;
      WheelPicker selectTimeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeMinutes == null) {
        break missingId;
      }

      ConstraintLayout sortSettingsLayoutContainer = (ConstraintLayout) rootView;

      return new WaitingTimeLayoutBinding((ConstraintLayout) rootView, goNextButton,
          selectTimeMinutes, sortSettingsLayoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
