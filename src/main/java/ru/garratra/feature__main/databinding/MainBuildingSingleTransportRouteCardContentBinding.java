/*
 * Wraps a layout whose root is itself the RecyclerView of a route card's content, exposing it both
 * as the root and as a named field; bind does no child lookups, only a null check and a cast.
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

public final class MainBuildingSingleTransportRouteCardContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView mainBuildingSingleTransportRouteCardContent;

  private MainBuildingSingleTransportRouteCardContentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainBuildingSingleTransportRouteCardContent) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardContent = mainBuildingSingleTransportRouteCardContent;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardContentBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and produce a binding holding null, since
    // no child lookup runs to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is stored in both fields; a root of another type fails here with
    // ClassCastException.
    RecyclerView mainBuildingSingleTransportRouteCardContent = (RecyclerView) rootView;

    return new MainBuildingSingleTransportRouteCardContentBinding((RecyclerView) rootView,
        mainBuildingSingleTransportRouteCardContent);
  }
}
