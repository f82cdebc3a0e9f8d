/*
 * Wraps the common___simple_webview layout, whose only view is the WebView root. inflate builds it
 * and bind casts it, so commonSimpleWebview and getRoot give the same WebView. There are no child
 * lookups, so no id can be missing.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.base.R;

public final class CommonSimpleWebviewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  /**
   * This refers to the same WebView as rootView; bind fills both from the one argument.
   */
  @NonNull
  public final WebView commonSimpleWebview;

  private CommonSimpleWebviewBinding(@NonNull WebView rootView,
      @NonNull WebView commonSimpleWebview) {
    this.rootView = rootView;
    this.commonSimpleWebview = commonSimpleWebview;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSimpleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the WebView's layout_ attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSimpleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attachment happens through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.common___simple_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSimpleWebviewBinding bind(@NonNull View rootView) {
    // This explicit check is the only validation bind makes, since nothing is looked up. A null
    // root is reported under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the inflated root is not a WebView, this throws ClassCastException.
    WebView commonSimpleWebview = (WebView) rootView;

    return new CommonSimpleWebviewBinding((WebView) rootView, commonSimpleWebview);
  }
}
