/*
 * Binds the main__transport_route_card___main_content layout, whose root is a RecyclerView. That
 * root is exposed twice, through getRoot() and through mainTransportRouteCardList, which hold the
 * same object. Callers either inflate the layout here, which ends in bind, or pass an already
 * inflated view straight to bind.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class MainTransportRouteCardMainContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same instance as rootView, because the layout's root is the list itself.
   */
  @NonNull
  public final RecyclerView mainTransportRouteCardList;

  private MainTransportRouteCardMainContentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainTransportRouteCardList) {
    this.rootView = rootView;
    this.mainTransportRouteCardList = mainTransportRouteCardList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTransportRouteCardMainContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTransportRouteCardMainContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so parent only supplies layout params. Attaching is done by
    // addView below, and attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.main__transport_route_card___main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTransportRouteCardMainContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerView.
    RecyclerView view = (RecyclerView) rootView;
    return new MainTransportRouteCardMainContentBinding((RecyclerView) rootView, view);
  }
}
