/*
 * Gives typed access to the views of the parking-change bottom sheet, whose FrameLayout root holds
 * a close button, a progress bar and a PayParkingView. inflate builds the tree and delegates to
 * bind. bind resolves the three children in order and either returns a complete instance or throws
 * NullPointerException naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.R;
import ru.garratra.ui.parking.parking_start.parking_pay.PayParkingView;

public final class FragmentParkingChangeBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton changeParkingCloseButton;

  @NonNull
  public final ProgressBar changeParkingProgress;

  @NonNull
  public final PayParkingView payParkingView;

  /**
   * Reached only from bind, once all three children are non-null.
   */
  private FragmentParkingChangeBottomSheetDialogBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton changeParkingCloseButton,
      @NonNull ProgressBar changeParkingProgress, @NonNull PayParkingView payParkingView) {
    this.rootView = rootView;
    this.changeParkingCloseButton = changeParkingCloseButton;
    this.changeParkingProgress = changeParkingProgress;
    this.payParkingView = payParkingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingChangeBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingChangeBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The parent, when given, only shapes the root's layout params, and
    // addView attaches it afterwards, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_parking_change_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingChangeBottomSheetDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id to report it.
    int id;
    missingId: {
      id = R.id.changeParkingCloseButton;
      MaterialButton changeParkingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (changeParkingCloseButton == null) {
        break missingId;
      }

      id = R.id.changeParkingProgress;
      ProgressBar changeParkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (changeParkingProgress == null) {
        break missingId;
      }

      id = R.id.payParkingView;
      // The lookup is generic, so a view with this id that is not a PayParkingView throws
      // ClassCastException on this assignment rather than yielding null.
      PayParkingView payParkingView = ViewBindings.findChildViewById(rootView, id);
      if (payParkingView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException only
      // after all three lookups succeed.
      return new FragmentParkingChangeBottomSheetDialogBinding((FrameLayout) rootView,
          changeParkingCloseButton, changeParkingProgress, payParkingView);
    }
    // If, say, changeParkingProgress is absent, id still holds R.id.changeParkingProgress, and the
    // message names it in package:id/changeParkingProgress form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
