/*
 * Binds the main__water_ship_card___content layout, whose root is a ViewPager2 exposed both by
 * getRoot() and by mainWaterShipCardContentPager, the same object. There are no child lookups, so
 * bind can only fail on a null or wrongly typed root.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import ru.garratra.feature__main.R;

public final class MainWaterShipCardContentBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 mainWaterShipCardContentPager;

  private MainWaterShipCardContentBinding(@NonNull ViewPager2 rootView,
      @NonNull ViewPager2 mainWaterShipCardContentPager) {
    this.rootView = rootView;
    this.mainWaterShipCardContentPager = mainWaterShipCardContentPager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWaterShipCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainWaterShipCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params. addView attaches on
    // request and fails with NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.main__water_ship_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWaterShipCardContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException here if the layout root is not a ViewPager2. This one cast result
    // fills both fields.
    ViewPager2 view = (ViewPager2) rootView;
    return new MainWaterShipCardContentBinding((ViewPager2) rootView, view);
  }
}
