/*
 * Binds the activity_add_payment layout's views to typed fields; two of them are nested
 * progress-bar bindings rather than views. Both inflate overloads end in bind, which looks up
 * seven children in a fixed order and wraps each progress bar's view in ViewProgressBarBinding. It
 * then passes everything to the private constructor. A missing view stops bind at the first gap
 * with an exception naming its ID, so a partly built binding is never returned.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityAddPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the addPaymentProgressBar view, not the view itself.
   */
  @NonNull
  public final ViewProgressBarBinding addPaymentProgressBar;

  @NonNull
  public final Button againPaymentButton;

  @NonNull
  public final Button closePaymentButton;

  @NonNull
  public final TextView errorPaymentText;

  @NonNull
  public final ConstraintLayout errorPaymentView;

  @NonNull
  public final WebView paymentWebView;

  /**
   * Also a nested binding, bound from the view whose ID is progress_bar_manual_payment_check; only
   * the field name is camel-cased.
   */
  @NonNull
  public final ViewProgressBarBinding progressBarManualPaymentCheck;

  private ActivityAddPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewProgressBarBinding addPaymentProgressBar,
      @NonNull Button againPaymentButton, @NonNull Button closePaymentButton,
      @NonNull TextView errorPaymentText, @NonNull ConstraintLayout errorPaymentView,
      @NonNull WebView paymentWebView,
      @NonNull ViewProgressBarBinding progressBarManualPaymentCheck) {
    this.rootView = rootView;
    this.addPaymentProgressBar = addPaymentProgressBar;
    this.againPaymentButton = againPaymentButton;
    this.closePaymentButton = closePaymentButton;
    this.errorPaymentText = errorPaymentText;
    this.errorPaymentView = errorPaymentView;
    this.paymentWebView = paymentWebView;
    this.progressBarManualPaymentCheck = progressBarManualPaymentCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root bind needs, not parent.
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_add_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPaymentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.addPaymentProgressBar;
      // Found as a plain View because only the nested binding is kept. The null check must come
      // before ViewProgressBarBinding.bind so that method never receives null.
      View addPaymentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentProgressBar == null) {
        break missingId;
      }
      ViewProgressBarBinding binding_addPaymentProgressBar = ViewProgressBarBinding.bind(addPaymentProgressBar);

      id = R.id.againPaymentButton;
      Button againPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (againPaymentButton == null) {
        break missingId;
      }

      id = R.id.closePaymentButton;
      Button closePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (closePaymentButton == null) {
        break missingId;
      }

      id = R.id.errorPaymentText;
      TextView errorPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (errorPaymentText == null) {
        break missingId;
      }

      id = R.id.errorPaymentView;
      ConstraintLayout errorPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (errorPaymentView == null) {
        break missingId;
      }

      id = R.id.paymentWebView;
      WebView paymentWebView = ViewBindings.findChildViewById(rootView, id);
      if (paymentWebView == null) {
        break missingId;
      }

      // The ID keeps its snake_case resource name while the field is camel-cased, so renaming it
      // in the layout means changing this line, not just matching the field name.
      id = R.id.progress_bar_manual_payment_check;
      View progressBarManualPaymentCheck = ViewBindings.findChildViewById(rootView, id);
      if (progressBarManualPaymentCheck == null) {
        break missingId;
      }
      ViewProgressBarBinding binding_progressBarManualPaymentCheck = ViewProgressBarBinding.bind(progressBarManualPaymentCheck);

      // The cast assumes a ConstraintLayout root; the two nested bindings are passed in place of
      // their views.
      return new ActivityAddPaymentBinding((ConstraintLayout) rootView, binding_addPaymentProgressBar,
          againPaymentButton, closePaymentButton, errorPaymentText, errorPaymentView, paymentWebView,
          binding_progressBarManualPaymentCheck);
    }
    // If both progress bars are missing, only addPaymentProgressBar is named, since it is checked
    // first and the break skips the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
