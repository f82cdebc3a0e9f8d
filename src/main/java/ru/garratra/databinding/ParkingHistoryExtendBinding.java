/*
 * Gives typed access to the eight child views of the parking_history_extend layout, including two
 * app views, ExtensionParkingView and PayParkingView. inflate builds
 * R.layout.parking_history_extend, adds it to a parent if asked, and hands the root to bind. bind
 * finds each child by ID, then stores them with the root through the private constructor. If any
 * child is absent, bind throws a NullPointerException naming the first missing ID and returns no
 * partly filled binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import ru.garratra.card.view.parking.ExtensionParkingView;
import ru.garratra.ui.parking.parking_start.parking_pay.PayParkingView;

public final class ParkingHistoryExtendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView addParkingCarScrollView;

  @NonNull
  public final ProgressBar extendMainParkingProgress;

  @NonNull
  public final ImageView extendParkingHistoryCloseButton;

  @NonNull
  public final LinearLayout extendParkingHistoryContainer;

  @NonNull
  public final TextView extendParkingHistoryTimeString;

  @NonNull
  public final LinearLayout extendParkingTimeContainer;

  /**
   * Typed as the custom view class, so the view under this ID must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final ExtensionParkingView extensionParkingView;

  @NonNull
  public final PayParkingView payParkingViewExtend;

  /**
   * Only assigns its arguments, since bind has already rejected nulls; the constructor keeps no
   * checks of its own.
   */
  private ParkingHistoryExtendBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView addParkingCarScrollView,
      @NonNull ProgressBar extendMainParkingProgress,
      @NonNull ImageView extendParkingHistoryCloseButton,
      @NonNull LinearLayout extendParkingHistoryContainer,
      @NonNull TextView extendParkingHistoryTimeString,
      @NonNull LinearLayout extendParkingTimeContainer,
      @NonNull ExtensionParkingView extensionParkingView,
      @NonNull PayParkingView payParkingViewExtend) {
    this.rootView = rootView;
    this.addParkingCarScrollView = addParkingCarScrollView;
    this.extendMainParkingProgress = extendMainParkingProgress;
    this.extendParkingHistoryCloseButton = extendParkingHistoryCloseButton;
    this.extendParkingHistoryContainer = extendParkingHistoryContainer;
    this.extendParkingHistoryTimeString = extendParkingHistoryTimeString;
    this.extendParkingTimeContainer = extendParkingTimeContainer;
    this.extensionParkingView = extensionParkingView;
    this.payParkingViewExtend = payParkingViewExtend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingHistoryExtendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it; with false,
   * parent only supplies layout parameters during inflation.
   */
  @NonNull
  public static ParkingHistoryExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parking_history_extend, parent, false);
    // The root is added before bind runs, so if bind fails the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast happens only after all eight lookups succeed.
   */
  @NonNull
  public static ParkingHistoryExtendBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block at the first one missing.
    int id;
    // The labeled block lets any failed lookup jump to the shared error code below, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.addParkingCarScrollView;
      NestedScrollView addParkingCarScrollView = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarScrollView == null) {
        break missingId;
      }

      id = R.id.extendMainParkingProgress;
      ProgressBar extendMainParkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (extendMainParkingProgress == null) {
        break missingId;
      }

      id = R.id.extendParkingHistoryCloseButton;
      ImageView extendParkingHistoryCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (extendParkingHistoryCloseButton == null) {
        break missingId;
      }

      id = R.id.extendParkingHistoryContainer;
      LinearLayout extendParkingHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (extendParkingHistoryContainer == null) {
        break missingId;
      }

      id = R.id.extendParkingHistoryTimeString;
      TextView extendParkingHistoryTimeString = ViewBindings.findChildViewById(rootView, id);
      if (extendParkingHistoryTimeString == null) {
        break missingId;
      }

      id = R.id.extendParkingTimeContainer;
      LinearLayout extendParkingTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (extendParkingTimeContainer == null) {
        break missingId;
      }

      // The generic lookup casts to ExtensionParkingView at this assignment, so a view of another
      // class under this ID throws ClassCastException before the null check is reached.
      id = R.id.extensionParkingView;
      ExtensionParkingView extensionParkingView = ViewBindings.findChildViewById(rootView, id);
      if (extensionParkingView == null) {
        break missingId;
      }

      id = R.id.payParkingViewExtend;
      PayParkingView payParkingViewExtend = ViewBindings.findChildViewById(rootView, id);
      if (payParkingViewExtend == null) {
        break missingId;
      }

      return new ParkingHistoryExtendBinding((ConstraintLayout) rootView,
          addParkingCarScrollView, extendMainParkingProgress, extendParkingHistoryCloseButton,
          extendParkingHistoryContainer, extendParkingHistoryTimeString,
          extendParkingTimeContainer, extensionParkingView, payParkingViewExtend);
    }
    // Example: if only payParkingViewExtend is absent, the first seven checks pass, id is
    // R.id.payParkingViewExtend, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
