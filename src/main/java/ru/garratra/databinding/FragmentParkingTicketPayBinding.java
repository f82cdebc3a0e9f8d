/*
 * Binds the ticket payment layout, a ConstraintLayout with nineteen required descendants, to one
 * object of typed references. An inflate overload creates the view tree and passes its root to
 * bind, or bind is called on an existing root. bind looks the nineteen views up by id in the order
 * they are declared and stops at the first absent one, reporting it in a NullPointerException.
 * Otherwise it hands every view to the private constructor, so every field of a returned instance
 * is set and final. The child types include an EditText, a PayParkingView and an
 * ArrowAnimatedView.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import ru.garratra.custom.view.ArrowAnimatedView;
import ru.garratra.ui.parking.parking_start.parking_pay.PayParkingView;

public final class FragmentParkingTicketPayBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the other fields, it is not looked up but cast from the view given
   * to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved first, so a layout lacking it fails before any ticket view is checked.
   */
  @NonNull
  public final PayParkingView payParkingView;

  @NonNull
  public final TextView ticketFreeTimePayParkingNumber;

  @NonNull
  public final LinearLayout ticketManualInputParkingNumberContainer;

  /**
   * Typed as the app's ArrowAnimatedView; bind throws ClassCastException if the view under this id
   * is of another class.
   */
  @NonNull
  public final ArrowAnimatedView ticketParkingArrowAnimated;

  @NonNull
  public final ImageView ticketParkingCloseButton;

  @NonNull
  public final LinearLayout ticketParkingLinearView;

  @NonNull
  public final LinearLayout ticketParkingLossContainer;

  @NonNull
  public final TextView ticketParkingLossDescription;

  /**
   * An EditText. A subclass of it under this id binds too, while any other view type throws
   * ClassCastException in bind.
   */
  @NonNull
  public final EditText ticketParkingNumber;

  @NonNull
  public final ImageView ticketParkingNumberClear;

  @NonNull
  public final LinearLayout ticketParkingNumberContainer;

  @NonNull
  public final TextView ticketParkingNumberError;

  @NonNull
  public final ImageView ticketParkingNumberQR;

  @NonNull
  public final ProgressBar ticketParkingProgress;

  @NonNull
  public final NestedScrollView ticketParkingScrollView;

  @NonNull
  public final Button ticketParkingSuccessButton;

  @NonNull
  public final TextView ticketParkingTitle;

  @NonNull
  public final LinearLayout ticketParkingTitleContainer;

  @NonNull
  public final LinearLayout ticketPayParkingNumberContainer;

  /**
   * Private and called only from bind, with the root first and the nineteen views after it in
   * declaration order.
   */
  private FragmentParkingTicketPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull PayParkingView payParkingView, @NonNull TextView ticketFreeTimePayParkingNumber,
      @NonNull LinearLayout ticketManualInputParkingNumberContainer,
      @NonNull ArrowAnimatedView ticketParkingArrowAnimated,
      @NonNull ImageView ticketParkingCloseButton, @NonNull LinearLayout ticketParkingLinearView,
      @NonNull LinearLayout ticketParkingLossContainer,
      @NonNull TextView ticketParkingLossDescription, @NonNull EditText ticketParkingNumber,
      @NonNull ImageView ticketParkingNumberClear,
      @NonNull LinearLayout ticketParkingNumberContainer,
      @NonNull TextView ticketParkingNumberError, @NonNull ImageView ticketParkingNumberQR,
      @NonNull ProgressBar ticketParkingProgress, @NonNull NestedScrollView ticketParkingScrollView,
      @NonNull Button ticketParkingSuccessButton, @NonNull TextView ticketParkingTitle,
      @NonNull LinearLayout ticketParkingTitleContainer,
      @NonNull LinearLayout ticketPayParkingNumberContainer) {
    this.rootView = rootView;
    this.payParkingView = payParkingView;
    this.ticketFreeTimePayParkingNumber = ticketFreeTimePayParkingNumber;
    this.ticketManualInputParkingNumberContainer = ticketManualInputParkingNumberContainer;
    this.ticketParkingArrowAnimated = ticketParkingArrowAnimated;
    this.ticketParkingCloseButton = ticketParkingCloseButton;
    this.ticketParkingLinearView = ticketParkingLinearView;
    this.ticketParkingLossContainer = ticketParkingLossContainer;
    this.ticketParkingLossDescription = ticketParkingLossDescription;
    this.ticketParkingNumber = ticketParkingNumber;
    this.ticketParkingNumberClear = ticketParkingNumberClear;
    this.ticketParkingNumberContainer = ticketParkingNumberContainer;
    this.ticketParkingNumberError = ticketParkingNumberError;
    this.ticketParkingNumberQR = ticketParkingNumberQR;
    this.ticketParkingProgress = ticketParkingProgress;
    this.ticketParkingScrollView = ticketParkingScrollView;
    this.ticketParkingSuccessButton = ticketParkingSuccessButton;
    this.ticketParkingTitle = ticketParkingTitle;
    this.ticketParkingTitleContainer = ticketParkingTitleContainer;
    this.ticketPayParkingNumberContainer = ticketPayParkingNumberContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingTicketPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds the returned root wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingTicketPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. The parent, when present, supplies layout params for the root, and
    // the attaching is done by addView, so it happens before binding.
    View root = inflater.inflate(R.layout.fragment_parking_ticket_pay, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    // If a required view is missing, this throws after the root has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentParkingTicketPayBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id to report it.
    int id;
    missingId: {
      id = R.id.payParkingView;
      // findChildViewById checks only rootView's descendants and returns null for an id it cannot
      // find. id is set before each lookup so the failure branch can name it.
      PayParkingView payParkingView = ViewBindings.findChildViewById(rootView, id);
      if (payParkingView == null) {
        break missingId;
      }

      id = R.id.ticketFreeTimePayParkingNumber;
      TextView ticketFreeTimePayParkingNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketFreeTimePayParkingNumber == null) {
        break missingId;
      }

      id = R.id.ticketManualInputParkingNumberContainer;
      // Because the cast happens in this generic assignment, a view of the wrong class throws
      // ClassCastException here rather than producing null.
      LinearLayout ticketManualInputParkingNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketManualInputParkingNumberContainer == null) {
        break missingId;
      }

      id = R.id.ticketParkingArrowAnimated;
      ArrowAnimatedView ticketParkingArrowAnimated = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingArrowAnimated == null) {
        break missingId;
      }

      id = R.id.ticketParkingCloseButton;
      ImageView ticketParkingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingCloseButton == null) {
        break missingId;
      }

      id = R.id.ticketParkingLinearView;
      LinearLayout ticketParkingLinearView = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingLinearView == null) {
        break missingId;
      }

      id = R.id.ticketParkingLossContainer;
      LinearLayout ticketParkingLossContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingLossContainer == null) {
        break missingId;
      }

      id = R.id.ticketParkingLossDescription;
      TextView ticketParkingLossDescription = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingLossDescription == null) {
        break missingId;
      }

      id = R.id.ticketParkingNumber;
      EditText ticketParkingNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingNumber == null) {
        break missingId;
      }

      id = R.id.ticketParkingNumberClear;
      ImageView ticketParkingNumberClear = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingNumberClear == null) {
        break missingId;
      }

      id = R.id.ticketParkingNumberContainer;
      LinearLayout ticketParkingNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingNumberContainer == null) {
        break missingId;
      }

      id = R.id.ticketParkingNumberError;
      TextView ticketParkingNumberError = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingNumberError == null) {
        break missingId;
      }

      id = R.id.ticketParkingNumberQR;
      ImageView ticketParkingNumberQR = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingNumberQR == null) {
        break missingId;
      }

      id = R.id.ticketParkingProgress;
      ProgressBar ticketParkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingProgress == null) {
        break missingId;
      }

      // Typed as the androidx NestedScrollView, which is not a ScrollView subclass, so a plain
      // ScrollView under this id throws ClassCastException.
      id = R.id.ticketParkingScrollView;
      NestedScrollView ticketParkingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingScrollView == null) {
        break missingId;
      }

      id = R.id.ticketParkingSuccessButton;
      Button ticketParkingSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingSuccessButton == null) {
        break missingId;
      }

      id = R.id.ticketParkingTitle;
      TextView ticketParkingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingTitle == null) {
        break missingId;
      }

      id = R.id.ticketParkingTitleContainer;
      LinearLayout ticketParkingTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingTitleContainer == null) {
        break missingId;
      }

      id = R.id.ticketPayParkingNumberContainer;
      LinearLayout ticketPayParkingNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketPayParkingNumberContainer == null) {
        break missingId;
      }

      // The root cast has no check and runs after all nineteen lookups, so a root that is not a
      // ConstraintLayout passes every lookup and then throws ClassCastException.
      return new FragmentParkingTicketPayBinding((ConstraintLayout) rootView, payParkingView,
          ticketFreeTimePayParkingNumber, ticketManualInputParkingNumberContainer,
          ticketParkingArrowAnimated, ticketParkingCloseButton, ticketParkingLinearView,
          ticketParkingLossContainer, ticketParkingLossDescription, ticketParkingNumber,
          ticketParkingNumberClear, ticketParkingNumberContainer, ticketParkingNumberError,
          ticketParkingNumberQR, ticketParkingProgress, ticketParkingScrollView,
          ticketParkingSuccessButton, ticketParkingTitle, ticketParkingTitleContainer,
          ticketPayParkingNumberContainer);
    }
    // Example: in a layout without ticketParkingNumberQR, twelve lookups succeed and the
    // thirteenth leaves id at R.id.ticketParkingNumberQR, so the message ends with
    // package:id/ticketParkingNumberQR. A later missing view such as ticketParkingTitle is not
    // reported in the same call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
