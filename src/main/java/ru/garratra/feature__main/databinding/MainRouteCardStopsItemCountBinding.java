/*
 * Wraps a layout whose root is itself a single MaterialTextView, so binding needs no child lookup.
 * bind casts the inflated root and exposes that one view both through getRoot() and as
 * mainRouteCardStopsCount.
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

public final class MainRouteCardStopsItemCountBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView mainRouteCardStopsCount;

  private MainRouteCardStopsItemCountBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView mainRouteCardStopsCount) {
    this.rootView = rootView;
    this.mainRouteCardStopsCount = mainRouteCardStopsCount;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRouteCardStopsItemCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRouteCardStopsItemCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__route_card___stops__item__count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRouteCardStopsItemCountBinding bind(@NonNull View rootView) {
    // This explicit check gives a fixed message, because no id lookup exists here to fail instead.
    // A root of another type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView mainRouteCardStopsCount = (MaterialTextView) rootView;

    // The same object is passed for both arguments, so the root and the field always refer to one
    // view.
    return new MainRouteCardStopsItemCountBinding((MaterialTextView) rootView,
        mainRouteCardStopsCount);
  }
}
