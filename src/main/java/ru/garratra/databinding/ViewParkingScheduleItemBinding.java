/*
 * Binds a schedule row with a LinearLayout root holding two TextViews. inflate builds the row from
 * the layout resource, bind finds both texts by id and wraps them, and getRoot returns the root.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewParkingScheduleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView parkingScheduleText;

  @NonNull
  public final TextView parkingScheduleTime;

  /**
   * Private; bind is the only caller and has already null-checked both views.
   */
  private ViewParkingScheduleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView parkingScheduleText, @NonNull TextView parkingScheduleTime) {
    this.rootView = rootView;
    this.parkingScheduleText = parkingScheduleText;
    this.parkingScheduleTime = parkingScheduleTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParkingScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParkingScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_parking_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParkingScheduleItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child view; id then names it.
    int id;
    missingId: {
      // If parkingScheduleText is missing, id is left at R.id.parkingScheduleText, and the second
      // lookup never runs.
      id = R.id.parkingScheduleText;
      TextView parkingScheduleText = ViewBindings.findChildViewById(rootView, id);
      if (parkingScheduleText == null) {
        break missingId;
      }

      id = R.id.parkingScheduleTime;
      TextView parkingScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (parkingScheduleTime == null) {
        break missingId;
      }

      // The cast makes bind throw ClassCastException when the root is not a LinearLayout.
      return new ViewParkingScheduleItemBinding((LinearLayout) rootView, parkingScheduleText,
          parkingScheduleTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
