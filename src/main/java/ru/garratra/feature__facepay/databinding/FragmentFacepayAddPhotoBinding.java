/*
 * Wraps the photo page layout: root LinearLayout, WebView and ProgressBar, as typed fields.
 * inflate builds the tree and then hands it to bind. bind checks the children in the order
 * facepayWebView, then progressBar. A missing child stops construction with a NullPointerException
 * naming its id, so every field of a built binding is set.
 */
package ru.garratra.feature__facepay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__facepay.R;

/**
 * View binding for the fragment_facepay_add_photo layout.
 */
public final class FragmentFacepayAddPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView facepayWebView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentFacepayAddPhotoBinding(@NonNull LinearLayout rootView, @NonNull WebView facepayWebView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.facepayWebView = facepayWebView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacepayAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacepayAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so the value returned is the layout root, not the
    // parent. Attaching then happens explicitly, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_facepay_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacepayAddPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report exactly which child was
    // missing.
    missingId: {
      id = R.id.facepayWebView;
      WebView facepayWebView = ViewBindings.findChildViewById(rootView, id);
      if (facepayWebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // ClassCastException if rootView is not the LinearLayout this layout declares as its root.
      return new FragmentFacepayAddPhotoBinding((LinearLayout) rootView, facepayWebView, progressBar);
    }
    // Resolves the failing id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
