/*
 * Binds a progress button whose root FrameLayout holds a ProgressBar and a TextView, and exposes
 * the root a second time as rentButton. Both inflate overloads pass the root to bind, which looks
 * up the two children by ID and throws a NullPointerException naming the first one missing.
 * rentButton needs no lookup, since it is the root view itself.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewProgressbarButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBarButtonProgressView;

  @NonNull
  public final TextView progressBarButtonText;

  /**
   * Same object as rootView, so listeners or state set on it apply to the whole root.
   */
  @NonNull
  public final FrameLayout rentButton;

  private ViewProgressbarButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBarButtonProgressView,
      @NonNull TextView progressBarButtonText, @NonNull FrameLayout rentButton) {
    this.rootView = rootView;
    this.progressBarButtonProgressView = progressBarButtonProgressView;
    this.progressBarButtonText = progressBarButtonText;
    this.rentButton = rentButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressbarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressbarButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_progressbar_button, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressbarButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.progressBarButtonProgressView;
      // findChildViewById skips rootView itself, which is why only the two children are searched
      // by ID here.
      ProgressBar progressBarButtonProgressView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarButtonProgressView == null) {
        break missingId;
      }

      id = R.id.progressBarButtonText;
      TextView progressBarButtonText = ViewBindings.findChildViewById(rootView, id);
      if (progressBarButtonText == null) {
        break missingId;
      }

      // Taken by cast rather than by ID because it is the root; this runs only after both children
      // are found, and throws ClassCastException if the root is not a FrameLayout.
      FrameLayout rentButton = (FrameLayout) rootView;

      return new ViewProgressbarButtonBinding((FrameLayout) rootView,
          progressBarButtonProgressView, progressBarButtonText, rentButton);
    }
    // For example, a layout without the label gives "Missing required view with ID:
    // ru.garratra:id/progressBarButtonText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
