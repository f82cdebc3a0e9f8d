/*
 * Wraps a layout with a ConstraintLayout root and no referenced children: inflate builds the view
 * tree, adds it to the parent on request, and bind only checks for null and casts the root.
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

public final class FragmentWaterShipImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentWaterShipImagesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterShipImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterShipImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_water_ship_images, parent, false);
    // A true flag with a null parent throws NullPointerException here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterShipImagesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given view is not a ConstraintLayout.
    return new FragmentWaterShipImagesBinding((ConstraintLayout) rootView);
  }
}
