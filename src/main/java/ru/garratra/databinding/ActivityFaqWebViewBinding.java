/*
 * Holds typed references to the FAQ web-view layout: a WebView, its progress bar, a frame
 * container, a plain view and an included title bar wrapped in ViewTitleCustomBinding. The inflate
 * overloads inflate the layout and pass the root to bind. bind resolves the five children in a
 * fixed order and builds the nested binding as soon as the include is found. The first child it
 * cannot find stops the process with a NullPointerException naming that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityFaqWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout customViewContainer;

  /**
   * Typed wrapper over the included title layout, built by ViewTitleCustomBinding.bind.
   */
  @NonNull
  public final ViewTitleCustomBinding includeToolbar;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view17;

  @NonNull
  public final WebView webViewActivity;

  @NonNull
  public final ProgressBar webViewProgress;

  private ActivityFaqWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout customViewContainer, @NonNull ViewTitleCustomBinding includeToolbar,
      @NonNull View view17, @NonNull WebView webViewActivity,
      @NonNull ProgressBar webViewProgress) {
    this.rootView = rootView;
    this.customViewContainer = customViewContainer;
    this.includeToolbar = includeToolbar;
    this.view17 = view17;
    this.webViewActivity = webViewActivity;
    this.webViewProgress = webViewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back. A true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_faq_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqWebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.customViewContainer;
      FrameLayout customViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (customViewContainer == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // Found as a plain View because this id marks the include. Its children are handled by the
      // nested bind.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Built before the remaining lookups. If a later view such as webViewProgress is absent,
      // this wrapper is dropped when the exception is thrown.
      ViewTitleCustomBinding binding_includeToolbar = ViewTitleCustomBinding.bind(includeToolbar);

      id = R.id.view17;
      View view17 = ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.webViewActivity;
      WebView webViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (webViewActivity == null) {
        break missingId;
      }

      id = R.id.webViewProgress;
      ProgressBar webViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgress == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityFaqWebViewBinding((ConstraintLayout) rootView, customViewContainer,
          binding_includeToolbar, view17, webViewActivity, webViewProgress);
    }
    // id holds whichever lookup broke out. For example, if the WebView is absent, the message
    // names webViewActivity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
