/*
 * Wraps the view tree of activity_parking_schedule and exposes its LinearLayout root and one
 * required LinearLayout child. Both inflate overloads end in bind, which can also be called on a
 * view built elsewhere. bind throws if the child is missing, so a returned object always holds
 * non-null views.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the activity_parking_schedule layout.
 */
public final class ActivityParkingScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parkingFullScheduleLayout;

  private ActivityParkingScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parkingFullScheduleLayout) {
    this.rootView = rootView;
    this.parkingFullScheduleLayout = parkingFullScheduleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attaching happens below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_parking_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingScheduleBinding bind(@NonNull View rootView) {
    int id = R.id.parkingFullScheduleLayout;
    LinearLayout parkingFullScheduleLayout = ViewBindings.findChildViewById(rootView, id);
    if (parkingFullScheduleLayout == null) {
      // The message uses the resource name, for example ru.garratra:id/parkingFullScheduleLayout,
      // rather than the raw int.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new ActivityParkingScheduleBinding((LinearLayout) rootView, parkingFullScheduleLayout);
  }
}
