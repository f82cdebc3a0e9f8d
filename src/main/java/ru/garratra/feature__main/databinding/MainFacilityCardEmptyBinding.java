/*
 * Wraps an inflated layout whose root is a single ConstraintLayout with no child lookups, exposing
 * that root both through getRoot and through the public field. The inflate overloads read the
 * layout resource and pass the root to bind, which can also be called on an already inflated view.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class MainFacilityCardEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainContainerWorkTime;

  private MainFacilityCardEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContainerWorkTime) {
    this.rootView = rootView;
    this.mainContainerWorkTime = mainContainerWorkTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFacilityCardEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFacilityCardEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main__facility_card___empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFacilityCardEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and rootView are the same object. A root that is not a ConstraintLayout throws
    // ClassCastException here.
    ConstraintLayout mainContainerWorkTime = (ConstraintLayout) rootView;

    return new MainFacilityCardEmptyBinding((ConstraintLayout) rootView, mainContainerWorkTime);
  }
}
