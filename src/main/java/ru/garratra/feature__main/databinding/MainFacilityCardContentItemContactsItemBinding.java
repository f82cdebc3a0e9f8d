/*
 * Wraps the main__facility_card___content__item__contacts__item layout, whose whole tree is a
 * single MaterialTextView used as the root, so there are no child lookups and no missing-id path.
 * inflate creates the view and passes it to bind, which null-checks it and casts it.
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

public final class MainFacilityCardContentItemContactsItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private MainFacilityCardContentItemContactsItemBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFacilityCardContentItemContactsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFacilityCardContentItemContactsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__facility_card___content__item__contacts__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFacilityCardContentItemContactsItemBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored and later
    // returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new MainFacilityCardContentItemContactsItemBinding((MaterialTextView) rootView);
  }
}
