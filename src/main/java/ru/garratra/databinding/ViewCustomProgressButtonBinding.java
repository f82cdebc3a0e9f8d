/*
 * Binds the view_custom_progress_button layout, pairing a ProgressBar with a Button under a
 * ConstraintLayout root. inflate builds the tree and calls bind, which resolves the two children
 * in order and throws an error naming the first one absent. The references are final once built.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewCustomProgressButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBarButton;

  @NonNull
  public final Button progressButton;

  private ViewCustomProgressButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBarButton, @NonNull Button progressButton) {
    this.rootView = rootView;
    this.progressBarButton = progressBarButton;
    this.progressButton = progressButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no container layout params, so the caller must attach
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. attachToParent true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.view_custom_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomProgressButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both children are missing, the error names progressBarButton, since it is checked first
      // and id is set before each lookup.
      id = R.id.progressBarButton;
      ProgressBar progressBarButton = ViewBindings.findChildViewById(rootView, id);
      if (progressBarButton == null) {
        break missingId;
      }

      id = R.id.progressButton;
      Button progressButton = ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ViewCustomProgressButtonBinding((ConstraintLayout) rootView, progressBarButton,
          progressButton);
    }
    // Readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
