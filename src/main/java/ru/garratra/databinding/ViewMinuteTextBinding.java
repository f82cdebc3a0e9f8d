/*
 * Wraps the view_minute_text layout, whose root is itself a single TextView, so bind needs no
 * child lookup and simply casts the view it receives.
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

public final class ViewMinuteTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView minuteText;

  private ViewMinuteTextBinding(@NonNull TextView rootView, @NonNull TextView minuteText) {
    this.rootView = rootView;
    this.minuteText = minuteText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMinuteTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMinuteTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_minute_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMinuteTextBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, null is rejected here with the message "rootView"; without
    // this check a binding holding null would be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and minuteText end up as the same TextView object, and a root of any other type
    // throws ClassCastException.
    TextView view = (TextView) rootView;
    return new ViewMinuteTextBinding((TextView) rootView, view);
  }
}
