/*
 * Binds the layout of the order activity, whose only bound view is its ConstraintLayout root.
 * Inflation goes through bind, which checks for null, casts the root and stores that one object as
 * both rootView and rootSocialTaxi.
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

public final class OrderSocialTaxiActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootSocialTaxi;

  private OrderSocialTaxiActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootSocialTaxi) {
    this.rootView = rootView;
    this.rootSocialTaxi = rootSocialTaxi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSocialTaxiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSocialTaxiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it separately when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.order_social_taxi_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSocialTaxiActivityBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so a null root is rejected here by name
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed, so the cast is the only check on the layout, and it throws if
    // the root is another view type.
    ConstraintLayout rootSocialTaxi = (ConstraintLayout) rootView;

    return new OrderSocialTaxiActivityBinding((ConstraintLayout) rootView, rootSocialTaxi);
  }
}
