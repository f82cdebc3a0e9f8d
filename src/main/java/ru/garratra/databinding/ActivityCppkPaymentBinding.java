/*
 * Binds the views of the activity_cppk_payment layout to typed fields: inflate builds the view
 * tree and passes its root to bind, which looks up four required children by id, wraps the toolbar
 * child in its own binding, and calls the private constructor. Every instance therefore comes from
 * bind with all fields filled, and a layout lacking any of the four ids ends in an exception
 * instead.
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

public final class ActivityCppkPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the included toolbar view, not the raw view itself.
   */
  @NonNull
  public final ViewTitleCustomBinding includeToolbar;

  @NonNull
  public final View view17;

  @NonNull
  public final WebView webViewActivity;

  @NonNull
  public final ProgressBar webViewProgress;

  private ActivityCppkPaymentBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityCppkPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCppkPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout params from it; attaching is done
    // separately below, so with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_cppk_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCppkPaymentBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.includeToolbar;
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
      // The generic lookup casts to the assigned type, so a view with this id that is not a
      // WebView throws ClassCastException instead of breaking out.
      WebView webViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (webViewActivity == null) {
        break missingId;
      }

      id = R.id.webViewProgress;
      ProgressBar webViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgress == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityCppkPaymentBinding((ConstraintLayout) rootView, binding_includeToolbar,
          view17, webViewActivity, webViewProgress);
    }
    // Reached only through a break, so id still names the first lookup that failed; if only
    // webViewActivity is absent, the message ends with a name of the form
    // package:id/webViewActivity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
