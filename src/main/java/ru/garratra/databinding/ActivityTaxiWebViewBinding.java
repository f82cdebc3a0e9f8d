/*
 * Gives typed access to the five children of the activity_taxi_web_view layout: a button, a
 * RecyclerView, a FrameLayout container, a WebView and a progress bar. The inflate methods load
 * the layout and pass its root to bind. bind looks each child up by id in a fixed order and either
 * builds the binding with all five or throws, naming the first one it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityTaxiWebViewBinding implements ViewBinding {
  /**
   * Private, exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button console;

  @NonNull
  public final RecyclerView consoleWebView;

  @NonNull
  public final FrameLayout containerPaymentTaxi;

  @NonNull
  public final WebView webViewActivity;

  @NonNull
  public final ProgressBar webViewProgress;

  private ActivityTaxiWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button console,
      @NonNull RecyclerView consoleWebView, @NonNull FrameLayout containerPaymentTaxi,
      @NonNull WebView webViewActivity, @NonNull ProgressBar webViewProgress) {
    this.rootView = rootView;
    this.console = console;
    this.consoleWebView = consoleWebView;
    this.containerPaymentTaxi = containerPaymentTaxi;
    this.webViewActivity = webViewActivity;
    this.webViewProgress = webViewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityTaxiWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaxiWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater never adds the root itself; the caller's flag
    // decides whether it is added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_taxi_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaxiWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in field order; the first null jumps past the constructor, leaving id on that
    // view for the error below.
    missingId: {
      id = R.id.console;
      Button console = ViewBindings.findChildViewById(rootView, id);
      if (console == null) {
        break missingId;
      }

      id = R.id.consoleWebView;
      RecyclerView consoleWebView = ViewBindings.findChildViewById(rootView, id);
      if (consoleWebView == null) {
        break missingId;
      }

      id = R.id.containerPaymentTaxi;
      FrameLayout containerPaymentTaxi = ViewBindings.findChildViewById(rootView, id);
      if (containerPaymentTaxi == null) {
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

      // Throws ClassCastException if the layout root is not a ConstraintLayout, even though all
      // five children were found.
      return new ActivityTaxiWebViewBinding((ConstraintLayout) rootView, console, consoleWebView,
          containerPaymentTaxi, webViewActivity, webViewProgress);
    }
    // With console missing, id still holds R.id.console, so the message names that resource in
    // full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
