/*
 * Inflates or wraps the date item layout, whose root view is itself a MaterialTextView, and
 * exposes that view through a typed holder. Both inflate overloads funnel into bind, which only
 * checks for null and casts the root, so the holder's two fields point at one object.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainScheduleCardDateItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView mainScheduleCardDateItem;

  private MainScheduleCardDateItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView mainScheduleCardDateItem) {
    this.rootView = rootView;
    this.mainScheduleCardDateItem = mainScheduleCardDateItem;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScheduleCardDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScheduleCardDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent still lets it build layout params for
    // the root, and attaching is done separately by addView when attachToParent is true.
    View root = inflater.inflate(R.layout.main__schedule_card___date__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScheduleCardDateItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class makes this cast throw ClassCastException.
    MaterialTextView mainScheduleCardDateItem = (MaterialTextView) rootView;

    return new MainScheduleCardDateItemBinding((MaterialTextView) rootView, mainScheduleCardDateItem);
  }
}
