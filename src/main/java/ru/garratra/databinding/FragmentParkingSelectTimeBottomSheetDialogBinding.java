/*
 * Wraps the select-time bottom sheet layout in an object with typed, non-null references to eight
 * child views and its ConstraintLayout root. Both inflate overloads build the tree from the layout
 * and pass the root to bind, and bind can also be called on a root inflated elsewhere. Lookups run
 * in a fixed order, and the first absent id stops them and is reported in a NullPointerException,
 * so a partly bound instance is never returned. Two children are typed as the app's own
 * PayParkingView and SelectParkingTimeView.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.ui.parking.parking_start.parking_pay.PayParkingView;
import ru.garratra.ui.parking.parking_start.select_time.SelectParkingTimeView;

public final class FragmentParkingSelectTimeBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView addParkingCarScrollView;

  @NonNull
  public final TextView parkingDistance;

  @NonNull
  public final TextView parkingName;

  /**
   * Typed to an app view class; bind throws ClassCastException if the view under this id belongs
   * to another class.
   */
  @NonNull
  public final PayParkingView payParkingView;

  @NonNull
  public final SelectParkingTimeView selectParkingTimeView;

  @NonNull
  public final ProgressBar timeParkingProgress;

  @NonNull
  public final TextView timeParkingTitle;

  @NonNull
  public final LinearLayout timeParkingTitleContainer;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private FragmentParkingSelectTimeBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView addParkingCarScrollView, @NonNull TextView parkingDistance,
      @NonNull TextView parkingName, @NonNull PayParkingView payParkingView,
      @NonNull SelectParkingTimeView selectParkingTimeView,
      @NonNull ProgressBar timeParkingProgress, @NonNull TextView timeParkingTitle,
      @NonNull LinearLayout timeParkingTitleContainer) {
    this.rootView = rootView;
    this.addParkingCarScrollView = addParkingCarScrollView;
    this.parkingDistance = parkingDistance;
    this.parkingName = parkingName;
    this.payParkingView = payParkingView;
    this.selectParkingTimeView = selectParkingTimeView;
    this.timeParkingProgress = timeParkingProgress;
    this.timeParkingTitle = timeParkingTitle;
    this.timeParkingTitleContainer = timeParkingTitleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingSelectTimeBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingSelectTimeBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true. The parent, if non-null, only decides
    // the root's layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_parking_select_time_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; a null one throws NullPointerException here, before any
      // binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingSelectTimeBottomSheetDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id to report it.
    int id;
    missingId: {
      id = R.id.addParkingCarScrollView;
      // Returns null, rather than throwing, when no descendant of rootView has this id; the root's
      // own id is not searched.
      NestedScrollView addParkingCarScrollView = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarScrollView == null) {
        break missingId;
      }

      id = R.id.parkingDistance;
      TextView parkingDistance = ViewBindings.findChildViewById(rootView, id);
      if (parkingDistance == null) {
        break missingId;
      }

      id = R.id.parkingName;
      TextView parkingName = ViewBindings.findChildViewById(rootView, id);
      if (parkingName == null) {
        break missingId;
      }

      id = R.id.payParkingView;
      PayParkingView payParkingView = ViewBindings.findChildViewById(rootView, id);
      if (payParkingView == null) {
        break missingId;
      }

      id = R.id.selectParkingTimeView;
      // If the matching view is not a SelectParkingTimeView, the cast implied by this assignment
      // throws ClassCastException instead of yielding null.
      SelectParkingTimeView selectParkingTimeView = ViewBindings.findChildViewById(rootView, id);
      if (selectParkingTimeView == null) {
        break missingId;
      }

      id = R.id.timeParkingProgress;
      ProgressBar timeParkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeParkingProgress == null) {
        break missingId;
      }

      id = R.id.timeParkingTitle;
      TextView timeParkingTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeParkingTitle == null) {
        break missingId;
      }

      id = R.id.timeParkingTitleContainer;
      LinearLayout timeParkingTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeParkingTitleContainer == null) {
        break missingId;
      }

      // Unchecked cast of the root, done after all eight lookups; a root of another type throws
      // ClassCastException here.
      return new FragmentParkingSelectTimeBottomSheetDialogBinding((ConstraintLayout) rootView,
          addParkingCarScrollView, parkingDistance, parkingName, payParkingView,
          selectParkingTimeView, timeParkingProgress, timeParkingTitle, timeParkingTitleContainer);
    }
    // Example: with parkingName absent, the lookups stop at the third step with id equal to
    // R.id.parkingName, and the message ends with its package:id/parkingName resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
