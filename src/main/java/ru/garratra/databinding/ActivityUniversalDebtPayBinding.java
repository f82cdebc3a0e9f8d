/*
 * Binds the activity_universal_debt_pay layout to ten typed child references, among them text
 * views, a pay button, several FrameLayouts and a custom PaymentMethodView. inflate loads the
 * layout and hands its root to bind, which looks the children up one at a time in field order. The
 * binding is built only when all ten are present; otherwise bind throws naming the first missing
 * id. The layout and this class must therefore change together.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.view.PaymentMethodView;

public final class ActivityUniversalDebtPayBinding implements ViewBinding {
  /**
   * Private, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout containerPaymentUrentDebt;

  @NonNull
  public final TextView debtText;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Bound from R.id.ic_close, camel-cased to icClose, and typed as FrameLayout.
   */
  @NonNull
  public final FrameLayout icClose;

  @NonNull
  public final Button payDebtButton;

  /**
   * findChildViewById casts its result to the declared type, so the layout must use
   * PaymentMethodView at this id or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PaymentMethodView paymentDebtUrent;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleTextTitle;

  /**
   * Typed as FrameLayout, unlike the ProgressBar fields in the other bindings, so only FrameLayout
   * methods apply.
   */
  @NonNull
  public final FrameLayout urentDebtProgress;

  private ActivityUniversalDebtPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull FrameLayout containerPaymentUrentDebt,
      @NonNull TextView debtText, @NonNull View divider, @NonNull FrameLayout icClose,
      @NonNull Button payDebtButton, @NonNull PaymentMethodView paymentDebtUrent,
      @NonNull TextView titleText, @NonNull TextView titleTextTitle,
      @NonNull FrameLayout urentDebtProgress) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.containerPaymentUrentDebt = containerPaymentUrentDebt;
    this.debtText = debtText;
    this.divider = divider;
    this.icClose = icClose;
    this.payDebtButton = payDebtButton;
    this.paymentDebtUrent = paymentDebtUrent;
    this.titleText = titleText;
    this.titleTextTitle = titleTextTitle;
    this.urentDebtProgress = urentDebtProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUniversalDebtPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ActivityUniversalDebtPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params while leaving the choice to
    // add the root to the flag below.
    View root = inflater.inflate(R.layout.activity_universal_debt_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUniversalDebtPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The ten lookups run in field order; a null at any step leaves this block with id still set
    // to that view, skipping the constructor.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.containerPaymentUrentDebt;
      FrameLayout containerPaymentUrentDebt = ViewBindings.findChildViewById(rootView, id);
      if (containerPaymentUrentDebt == null) {
        break missingId;
      }

      id = R.id.debtText;
      TextView debtText = ViewBindings.findChildViewById(rootView, id);
      if (debtText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ic_close;
      FrameLayout icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.payDebtButton;
      Button payDebtButton = ViewBindings.findChildViewById(rootView, id);
      if (payDebtButton == null) {
        break missingId;
      }

      id = R.id.paymentDebtUrent;
      PaymentMethodView paymentDebtUrent = ViewBindings.findChildViewById(rootView, id);
      if (paymentDebtUrent == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleTextTitle;
      TextView titleTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleTextTitle == null) {
        break missingId;
      }

      id = R.id.urentDebtProgress;
      FrameLayout urentDebtProgress = ViewBindings.findChildViewById(rootView, id);
      if (urentDebtProgress == null) {
        break missingId;
      }

      // All ten children are non-null here, but the cast still throws if the layout root is not a
      // ConstraintLayout.
      return new ActivityUniversalDebtPayBinding((ConstraintLayout) rootView, backgroundImage,
          containerPaymentUrentDebt, debtText, divider, icClose, payDebtButton, paymentDebtUrent,
          titleText, titleTextTitle, urentDebtProgress);
    }
    // For a layout lacking payDebtButton, id holds R.id.payDebtButton and the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
