/*
 * Collects the views of the activity_vaccination_certificate_webview layout under a
 * ConstraintLayout root: a wallet button, a back button, a web view, a toolbar container and an
 * included progress-bar layout. inflate creates the tree and calls bind. bind looks each child up
 * by id in order, wraps the include in a ViewProgressBarBinding, and throws naming the first
 * missing id. The resulting object cannot be changed after it is built, and getRoot returns the
 * root it was made from.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityVaccinationCertificateWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton addQrToWallet;

  @NonNull
  public final ImageView backButton;

  /**
   * Held as a nested binding; the views inside the include are reached through that object, not
   * through this class.
   */
  @NonNull
  public final ViewProgressBarBinding certificateProgressbar;

  @NonNull
  public final WebView certificateWebView;

  /**
   * Named toolbar but typed as a ConstraintLayout, so only ConstraintLayout and View methods apply
   * without a cast.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  private ActivityVaccinationCertificateWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton addQrToWallet, @NonNull ImageView backButton,
      @NonNull ViewProgressBarBinding certificateProgressbar, @NonNull WebView certificateWebView,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.addQrToWallet = addQrToWallet;
    this.backButton = backButton;
    this.certificateProgressbar = certificateProgressbar;
    this.certificateWebView = certificateWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVaccinationCertificateWebviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVaccinationCertificateWebviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; with true it would return parent,
    // and bind would then search from the parent instead.
    View root = inflater.inflate(R.layout.activity_vaccination_certificate_webview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or a NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVaccinationCertificateWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addQrToWallet;
      AppCompatImageButton addQrToWallet = ViewBindings.findChildViewById(rootView, id);
      if (addQrToWallet == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.certificateProgressbar;
      // Fetched as a plain View because it only needs to exist and be non-null before it is
      // wrapped by ViewProgressBarBinding.bind on the next line.
      View certificateProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (certificateProgressbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested bind happens even when a later view turns
      // out to be missing and the whole call then throws.
      ViewProgressBarBinding binding_certificateProgressbar = ViewProgressBarBinding.bind(certificateProgressbar);

      id = R.id.certificateWebView;
      WebView certificateWebView = ViewBindings.findChildViewById(rootView, id);
      if (certificateWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityVaccinationCertificateWebviewBinding((ConstraintLayout) rootView,
          addQrToWallet, backButton, binding_certificateProgressbar, certificateWebView, toolbar);
    }
    // id holds the last id tried; for example, a tree that lacks certificateWebView yields a
    // message ending in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
