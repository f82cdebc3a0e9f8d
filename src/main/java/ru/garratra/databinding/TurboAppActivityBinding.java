/*
 * Gives typed access to the fragment container in the turbo_app_activity layout, whose root is a
 * ConstraintLayout. inflate builds the tree and hands it to bind, which confirms the container is
 * present before making the binding, so the field is never null afterwards.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class TurboAppActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView turboAppContainer;

  private TurboAppActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView turboAppContainer) {
    this.rootView = rootView;
    this.turboAppContainer = turboAppContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurboAppActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurboAppActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params for that parent. addView
    // then attaches the root, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.turbo_app_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurboAppActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.turboAppContainer;
      FragmentContainerView turboAppContainer = ViewBindings.findChildViewById(rootView, id);
      if (turboAppContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new TurboAppActivityBinding((ConstraintLayout) rootView, turboAppContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
