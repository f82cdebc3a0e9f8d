/*
 * Gives typed access to the activity_nedoma layout: a web view, a progress bar, savePassButton and
 * an included toolbar held as a ViewToolbarBinding. The inflate overloads build the tree and pass
 * its root to bind. bind checks each id in turn, binds the included toolbar first, and constructs
 * the holder only when all four are present; otherwise it throws, naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityNedomaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included layout, not a view; its views are reached through the fields
   * of ViewToolbarBinding.
   */
  @NonNull
  public final ViewToolbarBinding include5;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button savePassButton;

  @NonNull
  public final WebView webView;

  private ActivityNedomaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewToolbarBinding include5, @NonNull ProgressBar progressBar,
      @NonNull Button savePassButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.include5 = include5;
    this.progressBar = progressBar;
    this.savePassButton = savePassButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNedomaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNedomaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nedoma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNedomaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include5;
      View include5 = ViewBindings.findChildViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      // The included toolbar is bound before progressBar is searched, so this delegation runs
      // ahead of any check on the later ids.
      ViewToolbarBinding binding_include5 = ViewToolbarBinding.bind(include5);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.savePassButton;
      Button savePassButton = ViewBindings.findChildViewById(rootView, id);
      if (savePassButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityNedomaBinding((ConstraintLayout) rootView, binding_include5, progressBar,
          savePassButton, webView);
    }
    // id still holds the last value assigned, which is the id whose search returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
