/*
 * Wraps a layout whose root is a single TextView with no named children, so bind only casts the
 * root and getRoot returns it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class ViewStopBottomButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewStopBottomButtonBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStopBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStopBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_stop_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStopBottomButtonBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is the only guard, so a null view
    // is reported as "rootView" right away.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException; ViewStopBottomButtonsBinding calls
    // this once for each of its three buttons.
    return new ViewStopBottomButtonBinding((TextView) rootView);
  }
}
