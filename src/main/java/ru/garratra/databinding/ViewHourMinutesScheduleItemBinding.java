/*
 * Binds one hour row of a schedule: a FrameLayout root holding a TextView for the hour and a
 * FlexboxLayout, from the Flexbox library, for the minutes. inflate inflates
 * R.layout.view_hour_minutes_schedule_item and forwards to bind, which requires both children
 * before calling the private constructor. The field hourMinutesHour is looked up by the snake-case
 * id hour_minutes_hour, so renaming either side must keep the layout id in step.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.garratra.R;

public final class ViewHourMinutesScheduleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView hourMinutesHour;

  @NonNull
  public final FlexboxLayout minutes;

  private ViewHourMinutesScheduleItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView hourMinutesHour, @NonNull FlexboxLayout minutes) {
    this.rootView = rootView;
    this.hourMinutesHour = hourMinutesHour;
    this.minutes = minutes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHourMinutesScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHourMinutesScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The detached inflate returns the row root itself; with attachToParent true the parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.view_hour_minutes_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHourMinutesScheduleItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by the exception below.
    int id;
    missingId: {
      // If this id is absent, the message names hour_minutes_hour and minutes is never checked.
      id = R.id.hour_minutes_hour;
      TextView hourMinutesHour = ViewBindings.findChildViewById(rootView, id);
      if (hourMinutesHour == null) {
        break missingId;
      }

      id = R.id.minutes;
      FlexboxLayout minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ViewHourMinutesScheduleItemBinding((FrameLayout) rootView, hourMinutesHour,
          minutes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
