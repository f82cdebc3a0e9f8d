/*
 * Binds the three required children of the activity_qrcode layout to typed fields. inflate builds
 * the tree from that layout and passes its root to bind, which either returns a filled instance or
 * throws with the name of the first missing child.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityQrcodeBinding implements ViewBinding {
  /**
   * Set from a cast in bind, so the inflated root must be a FrameLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ProgressBar qrCodeProgress;

  @NonNull
  public final WebView qrWebView;

  /**
   * Only bind calls this, and only after all three lookups have succeeded.
   */
  private ActivityQrcodeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull ProgressBar qrCodeProgress, @NonNull WebView qrWebView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.qrCodeProgress = qrCodeProgress;
    this.qrWebView = qrWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    // When true, the parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The field name contentFrame and the resource id content_frame are spelled differently, so
      // a search for one will not find the other.
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.qrCodeProgress;
      ProgressBar qrCodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeProgress == null) {
        break missingId;
      }

      id = R.id.qrWebView;
      // The found view is cast to WebView on assignment; a view of another class under this id
      // throws ClassCastException.
      WebView qrWebView = ViewBindings.findChildViewById(rootView, id);
      if (qrWebView == null) {
        break missingId;
      }

      return new ActivityQrcodeBinding((FrameLayout) rootView, contentFrame, qrCodeProgress,
          qrWebView);
    }
    // Here id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
