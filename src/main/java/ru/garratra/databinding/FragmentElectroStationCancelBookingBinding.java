/*
 * Binds the booking-cancelled layout, a LinearLayout holding one confirm button. inflate builds
 * the tree and calls bind, which finds the button by id and builds the binding, or throws a
 * NullPointerException naming the id when the button is absent.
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

/**
 * Фрагмент станции электрозарядки, сообщающий о том, что бронь была отменена.
 */
public final class FragmentElectroStationCancelBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Кнопка подтверждения.
   */
  @NonNull
  public final TextView okayButton;

  /**
   * Private, so only bind creates instances, after the button was found.
   */
  private FragmentElectroStationCancelBookingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView okayButton) {
    this.rootView = rootView;
    this.okayButton = okayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElectroStationCancelBookingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElectroStationCancelBookingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches. When attachToParent is true, the root is added to parent
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_electro_station_cancel_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElectroStationCancelBookingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.okayButton;
      TextView okayButton = ViewBindings.findChildViewById(rootView, id);
      if (okayButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentElectroStationCancelBookingBinding((LinearLayout) rootView, okayButton);
    }
    // Reached only after the break. It turns id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
