/*
 * Gives typed access to the activity_vaccination_certificate_qr_code layout, whose FrameLayout
 * root holds a back button, a content frame, a flash-light button, a progress bar and a subtitle.
 * The inflate overloads build the view tree and delegate to bind. bind checks the five children in
 * a fixed order and stops at the first one that is absent, throwing with that view's resource
 * name. A successful bind returns a holder whose fields never change and whose root is read back
 * through getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityVaccinationCertificateQrCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * A different view from the root: both are FrameLayouts, but this one is a child found by its
   * own id.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView flashLightButton;

  @NonNull
  public final ProgressBar qrCodeProgress;

  @NonNull
  public final TextView subTitle;

  private ActivityVaccinationCertificateQrCodeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout contentFrame,
      @NonNull ImageView flashLightButton, @NonNull ProgressBar qrCodeProgress,
      @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentFrame = contentFrame;
    this.flashLightButton = flashLightButton;
    this.qrCodeProgress = qrCodeProgress;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVaccinationCertificateQrCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a container, so no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVaccinationCertificateQrCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind expects;
    // attaching is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vaccination_certificate_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVaccinationCertificateQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, while success returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.flashLightButton;
      ImageView flashLightButton = ViewBindings.findChildViewById(rootView, id);
      if (flashLightButton == null) {
        break missingId;
      }

      id = R.id.qrCodeProgress;
      ProgressBar qrCodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeProgress == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a root of another type with the same child
      // ids fails here with a ClassCastException.
      return new ActivityVaccinationCertificateQrCodeBinding((FrameLayout) rootView, backButton,
          contentFrame, flashLightButton, qrCodeProgress, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first gap is reported: if both qrCodeProgress and subTitle are missing, the message
    // names qrCodeProgress, because the checks stop there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
