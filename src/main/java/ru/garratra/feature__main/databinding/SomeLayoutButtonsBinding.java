/*
 * Inflates or wraps some_layout_buttons, whose root is a LinearLayout, and exposes only that root.
 * bind looks up no children; it rejects a null root and casts the rest.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class SomeLayoutButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SomeLayoutButtonsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SomeLayoutButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SomeLayoutButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the LinearLayout root as the return value for bind. parent only
    // provides layout params until the optional addView.
    View root = inflater.inflate(R.layout.some_layout_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SomeLayoutButtonsBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException carrying the message rootView,
    // despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Nothing under the root is bound, so this only requires the root to be a LinearLayout; any
    // other type throws ClassCastException.
    return new SomeLayoutButtonsBinding((LinearLayout) rootView);
  }
}
