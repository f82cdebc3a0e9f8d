/*
 * Wraps a layout whose root is itself a MaterialTextView, so this binding holds no child
 * references and getRoot returns that text view. inflate builds the view and bind only casts it.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroStopCongestionItemTimeBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private MetroStopCongestionItemTimeBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroStopCongestionItemTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroStopCongestionItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false only so the inflater can make layout params for
    // it. Attaching happens through addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.metro___stop_congestion__item__time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroStopCongestionItemTimeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup happens here, so a root that is not a MaterialTextView throws
    // ClassCastException.
    return new MetroStopCongestionItemTimeBinding((MaterialTextView) rootView);
  }
}
