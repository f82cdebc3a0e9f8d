/*
 * Binds the extend-parking bottom sheet layout to typed fields: inflate loads the layout, bind
 * finds the scroll view, close button, progress bar, payment view and title container by id, and
 * the private constructor stores them. A returned binding holds all five children plus the
 * ConstraintLayout root; the first absent id stops bind with an exception.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.ui.parking.parking_start.parking_pay.PayParkingView;

public final class FragmentExtendBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView addParkingCarScrollView;

  @NonNull
  public final ImageView extendParkingCloseButton;

  @NonNull
  public final ProgressBar extendParkingProgress;

  /**
   * Typed as the app's own PayParkingView, so the view declared under this id in the layout must
   * be that class or a subclass, or the assignment from findChildViewById fails with a
   * ClassCastException.
   */
  @NonNull
  public final PayParkingView payParkingView;

  @NonNull
  public final LinearLayout timeParkingTitleContainer;

  private FragmentExtendBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView addParkingCarScrollView,
      @NonNull ImageView extendParkingCloseButton, @NonNull ProgressBar extendParkingProgress,
      @NonNull PayParkingView payParkingView, @NonNull LinearLayout timeParkingTitleContainer) {
    this.rootView = rootView;
    this.addParkingCarScrollView = addParkingCarScrollView;
    this.extendParkingCloseButton = extendParkingCloseButton;
    this.extendParkingProgress = extendParkingProgress;
    this.payParkingView = payParkingView;
    this.timeParkingTitleContainer = timeParkingTitleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtendBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtendBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root, not the parent; the parent, if given,
    // only supplies layout params, and addView below does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_extend_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order scroll view, close button, progress, payment view, title container; if
   * the progress bar and the payment view were both absent, only the progress bar's id would
   * appear in the message.
   */
  @NonNull
  public static FragmentExtendBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id kept in id.
    int id;
    missingId: {
      id = R.id.addParkingCarScrollView;
      NestedScrollView addParkingCarScrollView = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarScrollView == null) {
        break missingId;
      }

      id = R.id.extendParkingCloseButton;
      ImageView extendParkingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (extendParkingCloseButton == null) {
        break missingId;
      }

      id = R.id.extendParkingProgress;
      ProgressBar extendParkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (extendParkingProgress == null) {
        break missingId;
      }

      id = R.id.payParkingView;
      PayParkingView payParkingView = ViewBindings.findChildViewById(rootView, id);
      if (payParkingView == null) {
        break missingId;
      }

      id = R.id.timeParkingTitleContainer;
      LinearLayout timeParkingTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeParkingTitleContainer == null) {
        break missingId;
      }

      // Runs only after all five lookups returned views; the root cast to ConstraintLayout happens
      // last.
      return new FragmentExtendBottomSheetDialogBinding((ConstraintLayout) rootView,
          addParkingCarScrollView, extendParkingCloseButton, extendParkingProgress, payParkingView,
          timeParkingTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
