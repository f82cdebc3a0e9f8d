/*
 * Holds typed references to the views of an inflated payment bottom sheet: a close icon, a confirm
 * button, a loader frame, a payment method view, a divider, a status image, two texts and the root
 * container. The inflate overloads create the layout and route its root through bind. bind checks
 * eight child ids in a fixed order and casts the root to ConstraintLayout between two of those
 * checks. The first missing id aborts binding with a NullPointerException that names it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.custom.view.PaymentMethodView;

public final class CarsharingDeptPaymentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carsharingDeptPaymentCloseIcon;

  @NonNull
  public final MaterialButton carsharingDeptPaymentConfirmButton;

  /**
   * Same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout carsharingDeptPaymentContainer;

  @NonNull
  public final FrameLayout carsharingDeptPaymentLoader;

  @NonNull
  public final PaymentMethodView carsharingDeptPaymentPaymentMethodView;

  @NonNull
  public final View carsharingDeptPaymentPaymentMethodViewDivider;

  @NonNull
  public final ImageView carsharingDeptPaymentStatusImage;

  @NonNull
  public final MaterialTextView carsharingDeptPaymentTextBody;

  @NonNull
  public final MaterialTextView carsharingDeptPaymentTextTitle;

  /**
   * Private, so bind is the only source of instances, and every argument has passed its null check
   * by then.
   */
  private CarsharingDeptPaymentBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView carsharingDeptPaymentCloseIcon,
      @NonNull MaterialButton carsharingDeptPaymentConfirmButton,
      @NonNull ConstraintLayout carsharingDeptPaymentContainer,
      @NonNull FrameLayout carsharingDeptPaymentLoader,
      @NonNull PaymentMethodView carsharingDeptPaymentPaymentMethodView,
      @NonNull View carsharingDeptPaymentPaymentMethodViewDivider,
      @NonNull ImageView carsharingDeptPaymentStatusImage,
      @NonNull MaterialTextView carsharingDeptPaymentTextBody,
      @NonNull MaterialTextView carsharingDeptPaymentTextTitle) {
    this.rootView = rootView;
    this.carsharingDeptPaymentCloseIcon = carsharingDeptPaymentCloseIcon;
    this.carsharingDeptPaymentConfirmButton = carsharingDeptPaymentConfirmButton;
    this.carsharingDeptPaymentContainer = carsharingDeptPaymentContainer;
    this.carsharingDeptPaymentLoader = carsharingDeptPaymentLoader;
    this.carsharingDeptPaymentPaymentMethodView = carsharingDeptPaymentPaymentMethodView;
    this.carsharingDeptPaymentPaymentMethodViewDivider = carsharingDeptPaymentPaymentMethodViewDivider;
    this.carsharingDeptPaymentStatusImage = carsharingDeptPaymentStatusImage;
    this.carsharingDeptPaymentTextBody = carsharingDeptPaymentTextBody;
    this.carsharingDeptPaymentTextTitle = carsharingDeptPaymentTextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout instead of the plain View that ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static CarsharingDeptPaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingDeptPaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, if non-null, only shapes the layout params of the
    // root.
    View root = inflater.inflate(R.layout.carsharing__dept_payment__bottom_sheet, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingDeptPaymentBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order sets which id is reported when several are absent: the earliest one in this
      // sequence wins.
      id = R.id.carsharingDeptPaymentCloseIcon;
      ImageView carsharingDeptPaymentCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (carsharingDeptPaymentCloseIcon == null) {
        break missingId;
      }

      id = R.id.carsharingDeptPaymentConfirmButton;
      MaterialButton carsharingDeptPaymentConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (carsharingDeptPaymentConfirmButton == null) {
        break missingId;
      }

      // The cast assigns no id because it never breaks out. A wrong root type throws
      // ClassCastException here, after the close icon and confirm button have been found.
      ConstraintLayout carsharingDeptPaymentContainer = (ConstraintLayout) rootView;

      id = R.id.carsharingDeptPaymentLoader;
      FrameLayout carsharingDeptPaymentLoader = ViewBindings.findChildViewById(rootView, id);
      if (carsharingDeptPaymentLoader == null) {
        break missingId;
      }

      id = R.id.carsharingDeptPaymentPaymentMethodView;
      // A view with this id that is not a PaymentMethodView fails with ClassCastException on
      // assignment, not with the missing-view error.
      PaymentMethodView carsharingDeptPaymentPaymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (carsharingDeptPaymentPaymentMethodView == null) {
        break missingId;
      }

      id = R.id.carsharingDeptPaymentPaymentMethodViewDivider;
      View carsharingDeptPaymentPaymentMethodViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (carsharingDeptPaymentPaymentMethodViewDivider == null) {
        break missingId;
      }

      id = R.id.carsharingDeptPaymentStatusImage;
      ImageView carsharingDeptPaymentStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (carsharingDeptPaymentStatusImage == null) {
        break missingId;
      }

      id = R.id.carsharingDeptPaymentTextBody;
      MaterialTextView carsharingDeptPaymentTextBody = ViewBindings.findChildViewById(rootView, id);
      if (carsharingDeptPaymentTextBody == null) {
        break missingId;
      }

      id = R.id.carsharingDeptPaymentTextTitle;
      MaterialTextView carsharingDeptPaymentTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (carsharingDeptPaymentTextTitle == null) {
        break missingId;
      }

      return new CarsharingDeptPaymentBottomSheetBinding((ConstraintLayout) rootView,
          carsharingDeptPaymentCloseIcon, carsharingDeptPaymentConfirmButton,
          carsharingDeptPaymentContainer, carsharingDeptPaymentLoader,
          carsharingDeptPaymentPaymentMethodView, carsharingDeptPaymentPaymentMethodViewDivider,
          carsharingDeptPaymentStatusImage, carsharingDeptPaymentTextBody,
          carsharingDeptPaymentTextTitle);
    }
    // For example, if the loader and the divider are both missing, the loader is checked first, so
    // id holds the loader id and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
