/*
 * Holds typed references to the face-pay error layout: a repeat button and an included toolbar
 * that is wrapped in its own ViewToolbarBinding. The inflate overloads build the view tree and
 * pass its root to bind. bind checks each required child by id and throws a NullPointerException
 * naming the first one absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityFacePayErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button facePayErrorRepeat;

  /**
   * Nested binding for the included toolbar, giving typed access to its children instead of a bare
   * View.
   */
  @NonNull
  public final ViewToolbarBinding facePayErrorToolbar;

  private ActivityFacePayErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button facePayErrorRepeat, @NonNull ViewToolbarBinding facePayErrorToolbar) {
    this.rootView = rootView;
    this.facePayErrorRepeat = facePayErrorRepeat;
    this.facePayErrorToolbar = facePayErrorToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacePayErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacePayErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return this layout's root, not the parent. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_face_pay_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacePayErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.facePayErrorRepeat;
      Button facePayErrorRepeat = ViewBindings.findChildViewById(rootView, id);
      if (facePayErrorRepeat == null) {
        break missingId;
      }

      id = R.id.facePayErrorToolbar;
      // Looked up as a plain View because this id marks the include. Its children are handled by
      // ViewToolbarBinding.bind below.
      View facePayErrorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (facePayErrorToolbar == null) {
        break missingId;
      }
      // Reached only once the include is found. The typed wrapper it returns is what the
      // facePayErrorToolbar field holds.
      ViewToolbarBinding binding_facePayErrorToolbar = ViewToolbarBinding.bind(facePayErrorToolbar);

      return new ActivityFacePayErrorBinding((ConstraintLayout) rootView, facePayErrorRepeat,
          binding_facePayErrorToolbar);
    }
    // If the repeat button is absent, id still holds facePayErrorRepeat, so the toolbar is never
    // checked or named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
