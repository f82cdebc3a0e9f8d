/*
 * Binds the main__universal_scooter__qr_scanner layout, a FrameLayout root holding a
 * QRCodeReaderView, a PointsOverlayView from this app's utils package, two ImageViews, two
 * TextViews and two plain Views, to typed fields. inflate creates the tree and forwards its root
 * to bind. bind resolves the eight ids in declaration order and constructs the binding only when
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first missing id.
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

public final class MainUniversalScooterQrScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeUrentCameraButton;

  @NonNull
  public final ImageView flashLightUrentCameraButton;

  /**
   * Typed as the app's own PointsOverlayView, so the view at this id must be that class or a
   * subclass.
   */
  @NonNull
  public final PointsOverlayView qrOverlayUrentCameraView;

  /**
   * QRCodeReaderView comes from the imported QR reader library; as with the overlay, a view of
   * another class at this id fails with ClassCastException during bind.
   */
  @NonNull
  public final QRCodeReaderView qrUrentCameraView;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView48;

  /**
   * Plain View fields accept any view class at their ids.
   */
  @NonNull
  public final View view14;

  @NonNull
  public final View view19;

  private MainUniversalScooterQrScannerBinding(@NonNull FrameLayout rootView,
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
    // Returns the FrameLayout passed to bind, the view to attach or display.
    return rootView;
  }

  @NonNull
  public static MainUniversalScooterQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainUniversalScooterQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false returns the scanner's own root with
    // layout parameters taken from parent; attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.main__universal_scooter__qr_scanner, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainUniversalScooterQrScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Lookup order fixes which id is reported: with both the overlay and the reader absent, the
    // overlay id, checked third, appears in the message and the reader, fourth, is never searched.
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

      // Reached only once all eight views are found; rootView must be a FrameLayout or this cast
      // throws ClassCastException.
      return new MainUniversalScooterQrScannerBinding((FrameLayout) rootView,
          closeUrentCameraButton, flashLightUrentCameraButton, qrOverlayUrentCameraView,
          qrUrentCameraView, textView12, textView48, view14, view19);
    }
    // Converts the failed id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
