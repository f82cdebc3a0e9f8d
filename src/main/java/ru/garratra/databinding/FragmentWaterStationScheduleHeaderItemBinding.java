/*
 * Binds the fragment_water_station_schedule_header__item layout, whose root is itself the only
 * bound view, a MaterialTextView. bind therefore performs no child lookups: it casts the root, and
 * getRoot and the header text field both refer to that same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Unlike the other bindings, this one has no missing-view path; the only failures are a null root
 * or a root of the wrong type.
 */
public final class FragmentWaterStationScheduleHeaderItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView fragmentWaterStationScheduleHeaderText;

  private FragmentWaterStationScheduleHeaderItemBinding(
      @NonNull MaterialTextView rootView,
      @NonNull MaterialTextView fragmentWaterStationScheduleHeaderText) {
    this.rootView = rootView;
    this.fragmentWaterStationScheduleHeaderText = fragmentWaterStationScheduleHeaderText;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterStationScheduleHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterStationScheduleHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root; addView attaches it only on request,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_water_station_schedule_header__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterStationScheduleHeaderItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null succeeds in Java. Without this check,
    // a null argument would be stored in both fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a MaterialTextView, so the layout's only
    // element must keep that type.
    MaterialTextView fragmentWaterStationScheduleHeaderText = (MaterialTextView) rootView;

    return new FragmentWaterStationScheduleHeaderItemBinding((MaterialTextView) rootView,
        fragmentWaterStationScheduleHeaderText);
  }
}
