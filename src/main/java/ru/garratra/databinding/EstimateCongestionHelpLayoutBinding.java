/*
 * Binds a layout whose root is a ConstraintLayout and whose children are not exposed, so the
 * binding carries only the root. bind does no child lookups; it rejects a null root and casts the
 * rest.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class EstimateCongestionHelpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private EstimateCongestionHelpLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstimateCongestionHelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstimateCongestionHelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attachment happens below.
    View root = inflater.inflate(R.layout.estimate_congestion__help_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstimateCongestionHelpLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so this explicit check turns a null argument into a
    // NullPointerException naming the parameter, instead of producing a binding whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a ConstraintLayout root. There is no missing-ID path here, since nothing
    // is looked up.
    return new EstimateCongestionHelpLayoutBinding((ConstraintLayout) rootView);
  }
}
