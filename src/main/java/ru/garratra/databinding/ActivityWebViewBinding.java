/*
 * Binds the activity_web_view layout: a ConstraintLayout root with an included title layout
 * wrapped in ViewTitleCustomBinding, a plain view named view17, a web view and a progress bar.
 * inflate delegates to bind. bind resolves the four children in order and throws on the first one
 * it cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewTitleCustomBinding includeToolbar;

  /**
   * Typed as a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View view17;

  @NonNull
  public final WebView webViewActivity;

  @NonNull
  public final ProgressBar webViewProgress;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewTitleCustomBinding includeToolbar, @NonNull View view17,
      @NonNull WebView webViewActivity, @NonNull ProgressBar webViewProgress) {
    this.rootView = rootView;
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
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind; if
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeToolbar;
      // The include is found by its include id and then passed to ViewTitleCustomBinding.bind, so
      // its inner views come with their own typed wrapper.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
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

      // The cast requires a ConstraintLayout root; any other root type throws a
      // ClassCastException.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, binding_includeToolbar,
          view17, webViewActivity, webViewProgress);
    }
    // Reached only after a break. For example, a missing webViewProgress leaves id at that view's
    // id, and the message ends in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
