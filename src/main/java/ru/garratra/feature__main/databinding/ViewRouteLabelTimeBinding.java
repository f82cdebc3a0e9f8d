/*
 * Binds view_route_label_time, a layout that is a single TextView, exposed only through getRoot.
 * inflate creates the view and bind checks it for null and casts it. The cast throws if the
 * layout's root is not a TextView.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class ViewRouteLabelTimeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewRouteLabelTimeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteLabelTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteLabelTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.view_route_label_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteLabelTimeBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and produce a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child IDs are looked up, so this binding never reports a missing view.
    return new ViewRouteLabelTimeBinding((TextView) rootView);
  }
}
