/*
 * Binds the parking variant of the congestion layout: the progress bar, the time label, the date
 * button, two diagram images and a rating view. inflate turns fragment_congestion_parking into a
 * view tree and bind resolves the six children by id in a fixed order. Either a complete binding
 * or an exception comes back, never a binding with a null view. The root doubles as
 * congestionBackground, so only six children are searched.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.CongestionRatingView;

public final class FragmentCongestionParkingBinding implements ViewBinding {
  /**
   * Returned by getRoot; the caller attaches this view, or the binding is useless.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same instance as rootView, taken from the cast root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout congestionBackground;

  @NonNull
  public final ProgressBar congestionProgressBar;

  @NonNull
  public final TextView congestionTime;

  @NonNull
  public final TextView datePickerButton;

  @NonNull
  public final ImageView diagramTopView;

  @NonNull
  public final ImageView diagramView;

  /**
   * Looked up under the parkingCongestionRatingView id, distinct from the congestionRatingView id
   * that the other congestion binding uses.
   */
  @NonNull
  public final CongestionRatingView parkingCongestionRatingView;

  private FragmentCongestionParkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout congestionBackground, @NonNull ProgressBar congestionProgressBar,
      @NonNull TextView congestionTime, @NonNull TextView datePickerButton,
      @NonNull ImageView diagramTopView, @NonNull ImageView diagramView,
      @NonNull CongestionRatingView parkingCongestionRatingView) {
    this.rootView = rootView;
    this.congestionBackground = congestionBackground;
    this.congestionProgressBar = congestionProgressBar;
    this.congestionTime = congestionTime;
    this.datePickerButton = datePickerButton;
    this.diagramTopView = diagramTopView;
    this.diagramView = diagramView;
    this.parkingCongestionRatingView = parkingCongestionRatingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCongestionParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCongestionParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's root. Attaching, when requested, happens on the
    // next lines, after inflate has used parent for layout params.
    View root = inflater.inflate(R.layout.fragment_congestion_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains the six required ids, with a ConstraintLayout at the
   * root, or the cast throws.
   */
  @NonNull
  public static FragmentCongestionParkingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      ConstraintLayout congestionBackground = (ConstraintLayout) rootView;

      // If more than one view is absent, the earliest check in this sequence decides the id in the
      // error message.
      id = R.id.congestionProgressBar;
      ProgressBar congestionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (congestionProgressBar == null) {
        break missingId;
      }

      id = R.id.congestionTime;
      TextView congestionTime = ViewBindings.findChildViewById(rootView, id);
      if (congestionTime == null) {
        break missingId;
      }

      id = R.id.datePickerButton;
      TextView datePickerButton = ViewBindings.findChildViewById(rootView, id);
      if (datePickerButton == null) {
        break missingId;
      }

      id = R.id.diagramTopView;
      ImageView diagramTopView = ViewBindings.findChildViewById(rootView, id);
      if (diagramTopView == null) {
        break missingId;
      }

      id = R.id.diagramView;
      ImageView diagramView = ViewBindings.findChildViewById(rootView, id);
      if (diagramView == null) {
        break missingId;
      }

      id = R.id.parkingCongestionRatingView;
      CongestionRatingView parkingCongestionRatingView = ViewBindings.findChildViewById(rootView, id);
      if (parkingCongestionRatingView == null) {
        break missingId;
      }

      // Every local passed here has passed its null check, so the constructor needs no checks of
      // its own.
      return new FragmentCongestionParkingBinding((ConstraintLayout) rootView, congestionBackground,
          congestionProgressBar, congestionTime, datePickerButton, diagramTopView, diagramView,
          parkingCongestionRatingView);
    }
    // The resource name, not the raw integer, goes into the message to make the absent view easy
    // to locate in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
