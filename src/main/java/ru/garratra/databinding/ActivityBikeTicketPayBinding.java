/*
 * Binds the bike ticket payment screen: a WebView plus two included layouts, a title bar and a
 * progress container. inflate reads R.layout.activity_bike_ticket_pay and passes the root to bind.
 * bind resolves the three ids in order, wraps both includes in their own binding types, and throws
 * on the first one absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityBikeTicketPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewTitleCustomBinding includeToolbar;

  @NonNull
  public final WebView payWebView;

  @NonNull
  public final ViewProgressBarBinding progressContainer;

  private ActivityBikeTicketPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewTitleCustomBinding includeToolbar, @NonNull WebView payWebView,
      @NonNull ViewProgressBarBinding progressContainer) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.payWebView = payWebView;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBikeTicketPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBikeTicketPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; when attachToParent is true, a non-null parent
    // receives the root through addView.
    View root = inflater.inflate(R.layout.activity_bike_ticket_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks includeToolbar, then payWebView, then progressContainer; only the first missing one is
   * named in the exception.
   */
  @NonNull
  public static ActivityBikeTicketPayBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set to report it.
    int id;
    missingId: {
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Wraps the include's root so the field exposes ViewTitleCustomBinding rather than a View.
      ViewTitleCustomBinding binding_includeToolbar = ViewTitleCustomBinding.bind(includeToolbar);

      id = R.id.payWebView;
      WebView payWebView = ViewBindings.findChildViewById(rootView, id);
      if (payWebView == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      // The progress include is stored as its ViewProgressBarBinding, in the same way as the
      // toolbar.
      ViewProgressBarBinding binding_progressContainer = ViewProgressBarBinding.bind(progressContainer);

      // The passed root must be a ConstraintLayout; otherwise this cast throws after all three
      // lookups succeeded.
      return new ActivityBikeTicketPayBinding((ConstraintLayout) rootView, binding_includeToolbar,
          payWebView, binding_progressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
