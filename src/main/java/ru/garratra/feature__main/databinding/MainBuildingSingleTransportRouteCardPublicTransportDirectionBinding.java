/*
 * Wraps a layout whose root is a single TextView for the public-transport direction text. inflate
 * creates it and calls bind, which casts the root and stores it under both fields; there are no
 * child lookups.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardPublicTransportDirectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView object as rootView.
   */
  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardPublicTransportDirection;

  private MainBuildingSingleTransportRouteCardPublicTransportDirectionBinding(
      @NonNull TextView rootView,
      @NonNull TextView mainBuildingSingleTransportRouteCardPublicTransportDirection) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardPublicTransportDirection = mainBuildingSingleTransportRouteCardPublicTransportDirection;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardPublicTransportDirectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation; it must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardPublicTransportDirectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___public_transport_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardPublicTransportDirectionBinding bind(
      @NonNull View rootView) {
    // Guards at runtime, because the @NonNull annotation alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a TextView or a subclass of it; any other view type throws
    // ClassCastException.
    TextView mainBuildingSingleTransportRouteCardPublicTransportDirection = (TextView) rootView;

    return new MainBuildingSingleTransportRouteCardPublicTransportDirectionBinding((TextView) rootView, mainBuildingSingleTransportRouteCardPublicTransportDirection);
  }
}
