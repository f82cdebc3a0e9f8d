/*
 * Binds the activity_quarantine_reg_pass layout: a button, a progress bar, a WebView and an
 * included toolbar, each to its own field. inflate builds the tree from that layout and passes its
 * root to bind. bind returns an instance only when all four are found and otherwise throws with
 * the first missing id.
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

public final class ActivityQuarantineRegPassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button myPassButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding for the included toolbar; its inner views are reached through this object,
   * not as fields here.
   */
  @NonNull
  public final ViewToolbarBinding toolbarInc;

  @NonNull
  public final WebView webView;

  /**
   * Private, so every instance comes from bind with all references non-null.
   */
  private ActivityQuarantineRegPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button myPassButton, @NonNull ProgressBar progressBar,
      @NonNull ViewToolbarBinding toolbarInc, @NonNull WebView webView) {
    this.rootView = rootView;
    this.myPassButton = myPassButton;
    this.progressBar = progressBar;
    this.toolbarInc = toolbarInc;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuarantineRegPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuarantineRegPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quarantine_reg_pass, parent, false);
    // The parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuarantineRegPassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.myPassButton;
      Button myPassButton = ViewBindings.findChildViewById(rootView, id);
      if (myPassButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarInc;
      View toolbarInc = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInc == null) {
        break missingId;
      }
      // The toolbar is wrapped only after its root is found; its children are then resolved by
      // ViewToolbarBinding.bind.
      ViewToolbarBinding binding_toolbarInc = ViewToolbarBinding.bind(toolbarInc);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown here.
      return new ActivityQuarantineRegPassBinding((ConstraintLayout) rootView, myPassButton,
          progressBar, binding_toolbarInc, webView);
    }
    // id still holds the id whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
