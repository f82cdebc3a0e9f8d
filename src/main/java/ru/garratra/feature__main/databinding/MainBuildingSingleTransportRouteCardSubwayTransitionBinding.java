/*
 * Wraps the subway transition layout, a FrameLayout root with one required child ImageView named
 * background. inflate builds the layout and passes the root to bind; bind finds the image or
 * throws with the resource name of the missing id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardSubwayTransitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  private MainBuildingSingleTransportRouteCardSubwayTransitionBinding(
      @NonNull FrameLayout rootView, @NonNull ImageView background) {
    this.rootView = rootView;
    this.background = background;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardSubwayTransitionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardSubwayTransitionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's FrameLayout root, which bind
    // casts; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___subway_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardSubwayTransitionBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so a failure here always reports the background id.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another type throws ClassCastException after the image was
      // found.
      return new MainBuildingSingleTransportRouteCardSubwayTransitionBinding((FrameLayout) rootView,
          background);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
