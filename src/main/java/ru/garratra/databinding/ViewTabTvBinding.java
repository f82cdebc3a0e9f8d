/*
 * Wraps the view_tab_tv layout, a single TextView with no named children, so the binding only
 * exposes that root through getRoot. The inflate overloads build it and bind checks it for null
 * before the cast.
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

public final class ViewTabTvBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewTabTvBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_tab_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabTvBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this explicit test gives a NullPointerException
    // naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, or this cast throws ClassCastException.
    return new ViewTabTvBinding((TextView) rootView);
  }
}
