/*
 * Binds the agreement layout's root LinearLayout, WebView, ProgressBar and a ComposeView toolbar
 * into typed fields. inflate creates the tree and passes its root to bind. bind checks the three
 * children in a fixed order: facepayWebView, progressBar, toolbar. The first one absent is
 * reported in a NullPointerException, so a returned binding never has a missing view.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__facepay.R;

/**
 * View binding for the fragment_facepay_agreement layout.
 */
public final class FragmentFacepayAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView facepayWebView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ComposeView toolbar;

  private FragmentFacepayAgreementBinding(@NonNull LinearLayout rootView, @NonNull WebView facepayWebView, @NonNull ProgressBar progressBar, @NonNull ComposeView toolbar) {
    this.rootView = rootView;
    this.facepayWebView = facepayWebView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacepayAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacepayAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that root is its own LinearLayout. It is added to parent
    // afterwards only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_facepay_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacepayAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first, so a break leaves id on the missing child. If both the web
    // view and the toolbar were absent, only facepayWebView would be reported.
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

      id = R.id.toolbar;
      ComposeView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root for this cast to succeed.
      return new FragmentFacepayAgreementBinding((LinearLayout) rootView, facepayWebView, progressBar, toolbar);
    }
    // Converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
