/*
 * Binds the children of the activity_qrscanner_urent layout, including a QRCodeReaderView and a
 * PointsOverlayView, to typed fields. inflate builds the tree from that layout and passes its root
 * to bind. bind checks eight ids in a fixed order and either returns a filled instance or throws
 * with the name of the first id it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import ru.garratra.R;
import ru.garratra.utils.PointsOverlayView;

public final class ActivityQrscannerUrentBinding implements ViewBinding {
  /**
   * Set from a cast in bind; the inflated root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeUrentCameraButton;

  @NonNull
  public final ImageView flashLightUrentCameraButton;

  /**
   * Typed as the app's PointsOverlayView class, so the layout must use that class under this id.
   */
  @NonNull
  public final PointsOverlayView qrOverlayUrentCameraView;

  /**
   * Typed as the library's QRCodeReaderView, so the view under this id must be of that class.
   */
  @NonNull
  public final QRCodeReaderView qrUrentCameraView;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final View view14;

  @NonNull
  public final View view19;

  /**
   * Reached only from bind, after all eight lookups have returned non-null.
   */
  private ActivityQrscannerUrentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeUrentCameraButton, @NonNull ImageView flashLightUrentCameraButton,
      @NonNull PointsOverlayView qrOverlayUrentCameraView,
      @NonNull QRCodeReaderView qrUrentCameraView, @NonNull TextView textView12,
      @NonNull TextView textView48, @NonNull View view14, @NonNull View view19) {
    this.rootView = rootView;
    this.closeUrentCameraButton = closeUrentCameraButton;
    this.flashLightUrentCameraButton = flashLightUrentCameraButton;
    this.qrOverlayUrentCameraView = qrOverlayUrentCameraView;
    this.qrUrentCameraView = qrUrentCameraView;
    this.textView12 = textView12;
    this.textView48 = textView48;
    this.view14 = view14;
    this.view19 = view19;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrscannerUrentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout parameters are built for the root, and the caller must add
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrscannerUrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qrscanner_urent, parent, false);
    // A true value needs a non-null parent, or parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup is generic, and the cast to each local variable's type happens on assignment. A
   * view of the wrong class under one of these ids therefore throws ClassCastException rather than
   * taking the missing-view path.
   */
  @NonNull
  public static ActivityQrscannerUrentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeUrentCameraButton;
      ImageView closeUrentCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (closeUrentCameraButton == null) {
        break missingId;
      }

      id = R.id.flashLightUrentCameraButton;
      ImageView flashLightUrentCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (flashLightUrentCameraButton == null) {
        break missingId;
      }

      id = R.id.qrOverlayUrentCameraView;
      PointsOverlayView qrOverlayUrentCameraView = ViewBindings.findChildViewById(rootView, id);
      if (qrOverlayUrentCameraView == null) {
        break missingId;
      }

      id = R.id.qrUrentCameraView;
      // Checked after the overlay lookup, so if both are missing the message names the overlay's
      // id, which is tried first.
      QRCodeReaderView qrUrentCameraView = ViewBindings.findChildViewById(rootView, id);
      if (qrUrentCameraView == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.view14;
      View view14 = ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view19;
      View view19 = ViewBindings.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      return new ActivityQrscannerUrentBinding((FrameLayout) rootView, closeUrentCameraButton,
          flashLightUrentCameraButton, qrOverlayUrentCameraView, qrUrentCameraView, textView12,
          textView48, view14, view19);
    }
    // The message carries the resource name of whichever id was being tried at the break, not a
    // list of every missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
