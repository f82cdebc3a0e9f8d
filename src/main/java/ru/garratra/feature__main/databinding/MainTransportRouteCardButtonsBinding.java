/*
 * Binds the transport route card buttons layout, whose root is itself a MaterialButton with no
 * children looked up. The inflate overloads build the view from the layout resource, optionally
 * add it to a parent and call bind, which only casts the root.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainTransportRouteCardButtonsBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Same object as rootView; bind stores the one cast view in both.
   */
  @NonNull
  public final MaterialButton mainFacilityCardRoute;

  private MainTransportRouteCardButtonsBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton mainFacilityCardRoute) {
    this.rootView = rootView;
    this.mainFacilityCardRoute = mainFacilityCardRoute;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTransportRouteCardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTransportRouteCardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__transport_route_card___buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTransportRouteCardButtonsBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with a
    // message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens; any view passed in must itself be a MaterialButton or this cast throws
    // ClassCastException.
    MaterialButton mainFacilityCardRoute = (MaterialButton) rootView;

    return new MainTransportRouteCardButtonsBinding((MaterialButton) rootView, mainFacilityCardRoute);
  }
}
