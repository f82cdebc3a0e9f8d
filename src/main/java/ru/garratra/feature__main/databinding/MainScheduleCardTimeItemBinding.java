/*
 * Binds the time item layout, a LinearLayout holding two MaterialTextViews found by the hour and
 * minutes ids. inflate creates the view and bind looks up hour then minutes, building the holder
 * only if both exist and otherwise throwing with the missing id's resource name.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainScheduleCardTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView mainScheduleCardTimeItemHour;

  @NonNull
  public final MaterialTextView mainScheduleCardTimeItemMinutes;

  /**
   * Private, so every holder comes from bind with both children already resolved.
   */
  private MainScheduleCardTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView mainScheduleCardTimeItemHour,
      @NonNull MaterialTextView mainScheduleCardTimeItemMinutes) {
    this.rootView = rootView;
    this.mainScheduleCardTimeItemHour = mainScheduleCardTimeItemHour;
    this.mainScheduleCardTimeItemMinutes = mainScheduleCardTimeItemMinutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScheduleCardTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScheduleCardTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is null for the one-argument overload; it only matters for layout params here and, if
    // attachToParent is true, for the addView call below.
    View root = inflater.inflate(R.layout.main__schedule_card___time__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScheduleCardTimeItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing hour view breaks out first with the hour id, so the minutes lookup is skipped and
    // the message names hour.
    missingId: {
      id = R.id.main__schedule_card___time__item__hour;
      MaterialTextView mainScheduleCardTimeItemHour = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardTimeItemHour == null) {
        break missingId;
      }

      id = R.id.main__schedule_card___time__item__minutes;
      MaterialTextView mainScheduleCardTimeItemMinutes = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardTimeItemMinutes == null) {
        break missingId;
      }

      return new MainScheduleCardTimeItemBinding((LinearLayout) rootView,
          mainScheduleCardTimeItemHour, mainScheduleCardTimeItemMinutes);
    }
    // getResourceName expands the int id into package, type and entry for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
