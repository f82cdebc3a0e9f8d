/*
 * Binds the views of R.layout.activity_urent_debt_pay into one object with a final, non-null field
 * for each required view. inflate builds the tree and passes its root to bind. bind finds each
 * view by id under that root, in a fixed order, and throws a NullPointerException naming the first
 * id that is absent. The toolbar and the progress view are stored as nested bindings built over
 * the found views, not as the views themselves.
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

public final class ActivityUrentDebtPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout containerPaymentUrentDebt;

  /**
   * This is a nested binding over the view with id debtPayToolbar, and the toolbar's children are
   * reached through this object.
   */
  @NonNull
  public final ViewToolbarBinding debtPayToolbar;

  @NonNull
  public final TextView debtText;

  @NonNull
  public final Button payDebtButton;

  @NonNull
  public final PaymentMethodView paymentDebtUrent;

  @NonNull
  public final TextView titleText;

  /**
   * This is a nested binding over the view with id urentDebtProgress, built by
   * ViewProgressBarBinding.bind.
   */
  @NonNull
  public final ViewProgressBarBinding urentDebtProgress;

  private ActivityUrentDebtPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull FrameLayout containerPaymentUrentDebt,
      @NonNull ViewToolbarBinding debtPayToolbar, @NonNull TextView debtText,
      @NonNull Button payDebtButton, @NonNull PaymentMethodView paymentDebtUrent,
      @NonNull TextView titleText, @NonNull ViewProgressBarBinding urentDebtProgress) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.containerPaymentUrentDebt = containerPaymentUrentDebt;
    this.debtPayToolbar = debtPayToolbar;
    this.debtText = debtText;
    this.payDebtButton = payDebtButton;
    this.paymentDebtUrent = paymentDebtUrent;
    this.titleText = titleText;
    this.urentDebtProgress = urentDebtProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUrentDebtPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUrentDebtPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root; attaching, when requested, is done
    // by hand on the next lines. A true attachToParent with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_urent_debt_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUrentDebtPayBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to the id that failed. For
    // example, id is left as R.id.payDebtButton when the pay button is absent.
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

      id = R.id.debtPayToolbar;
      View debtPayToolbar = ViewBindings.findChildViewById(rootView, id);
      if (debtPayToolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped as soon as it is found, so the constructor receives a
      // ViewToolbarBinding rather than the raw view.
      ViewToolbarBinding binding_debtPayToolbar = ViewToolbarBinding.bind(debtPayToolbar);

      id = R.id.debtText;
      TextView debtText = ViewBindings.findChildViewById(rootView, id);
      if (debtText == null) {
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

      id = R.id.urentDebtProgress;
      View urentDebtProgress = ViewBindings.findChildViewById(rootView, id);
      if (urentDebtProgress == null) {
        break missingId;
      }
      ViewProgressBarBinding binding_urentDebtProgress = ViewProgressBarBinding.bind(urentDebtProgress);

      // The root is cast to ConstraintLayout only here. A root of another type passes every lookup
      // and then fails with a ClassCastException.
      return new ActivityUrentDebtPayBinding((ConstraintLayout) rootView, backgroundImage,
          containerPaymentUrentDebt, binding_debtPayToolbar, debtText, payDebtButton,
          paymentDebtUrent, titleText, binding_urentDebtProgress);
    }
    // This is reached only by a break, so the message names the first required view, in lookup
    // order, that the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
