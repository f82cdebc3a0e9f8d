/*
 * Wraps the camera screen layout by inflating it and resolving each required child view once into
 * final fields, so callers reach the camera widget, capture and send buttons, preview image and
 * title without repeated lookups. Callers use either inflate overload, which ends in bind, or call
 * bind directly on a root they already inflated. bind checks the children in a fixed order and
 * throws on the first one it does not find, so a returned instance never holds a missing view. The
 * progress bar child is kept as its own nested binding rather than as a plain view. Nothing is
 * reassigned after construction, and getRoot() returns the ConstraintLayout that was passed to
 * bind.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;

import ru.garratra.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView backToCameraButton;

  @NonNull
  public final ConstraintLayout cameraBottomContainer;

  @NonNull
  public final ConstraintLayout cameraTopContainer;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageButton captureButton;

  @NonNull
  public final ImageView capturedImageView;

  @NonNull
  public final ImageView flashLightButton;

  @NonNull
  public final ConstraintLayout previewBottomContainer;

  @NonNull
  public final ImageButton sendImageButton;

  @NonNull
  public final TextView topTitleText;

  /**
   * Binding for the included progress bar layout; that layout's own views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final ViewProgressBarBinding urentCameraProgressBar;

  /**
   * Private, so the only way to build an instance is bind, which has already checked every
   * argument before it gets here.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView backToCameraButton, @NonNull ConstraintLayout cameraBottomContainer,
      @NonNull ConstraintLayout cameraTopContainer, @NonNull CameraView cameraView,
      @NonNull ImageButton captureButton, @NonNull ImageView capturedImageView,
      @NonNull ImageView flashLightButton, @NonNull ConstraintLayout previewBottomContainer,
      @NonNull ImageButton sendImageButton, @NonNull TextView topTitleText,
      @NonNull ViewProgressBarBinding urentCameraProgressBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backToCameraButton = backToCameraButton;
    this.cameraBottomContainer = cameraBottomContainer;
    this.cameraTopContainer = cameraTopContainer;
    this.cameraView = cameraView;
    this.captureButton = captureButton;
    this.capturedImageView = capturedImageView;
    this.flashLightButton = flashLightButton;
    this.previewBottomContainer = previewBottomContainer;
    this.sendImageButton = sendImageButton;
    this.topTitleText = topTitleText;
    this.urentCameraProgressBar = urentCameraProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached; the
    // caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit that container, while false
    // defers attaching to the addView call below, so root is the layout's own root and not the
    // parent. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged by a break, so after the labelled block it names
    // the first view that was not found.
    int id;
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches only the descendants of rootView and skips rootView itself; the
      // generic result is cast to the declared type when assigned, so an element of another class
      // throws ClassCastException.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backToCameraButton;
      TextView backToCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (backToCameraButton == null) {
        break missingId;
      }

      id = R.id.cameraBottomContainer;
      ConstraintLayout cameraBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottomContainer == null) {
        break missingId;
      }

      id = R.id.cameraTopContainer;
      ConstraintLayout cameraTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraTopContainer == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.captureButton;
      ImageButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.capturedImageView;
      ImageView capturedImageView = ViewBindings.findChildViewById(rootView, id);
      if (capturedImageView == null) {
        break missingId;
      }

      id = R.id.flashLightButton;
      ImageView flashLightButton = ViewBindings.findChildViewById(rootView, id);
      if (flashLightButton == null) {
        break missingId;
      }

      id = R.id.previewBottomContainer;
      ConstraintLayout previewBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewBottomContainer == null) {
        break missingId;
      }

      id = R.id.sendImageButton;
      ImageButton sendImageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendImageButton == null) {
        break missingId;
      }

      id = R.id.topTitleText;
      TextView topTitleText = ViewBindings.findChildViewById(rootView, id);
      if (topTitleText == null) {
        break missingId;
      }

      id = R.id.urentCameraProgressBar;
      View urentCameraProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (urentCameraProgressBar == null) {
        break missingId;
      }
      // The view found here is the root of the included layout, and ViewProgressBarBinding.bind
      // resolves that layout's children.
      ViewProgressBarBinding binding_urentCameraProgressBar = ViewProgressBarBinding.bind(urentCameraProgressBar);

      // This cast runs only after every child has been found, and it throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityCameraBinding((ConstraintLayout) rootView, backButton, backToCameraButton,
          cameraBottomContainer, cameraTopContainer, cameraView, captureButton, capturedImageView,
          flashLightButton, previewBottomContainer, sendImageButton, topTitleText,
          binding_urentCameraProgressBar);
    }
    // Reached only through a break. For example, if backButton is found but backToCameraButton is
    // not, id still equals R.id.backToCameraButton, and getResourceName returns it in
    // package:id/backToCameraButton form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
