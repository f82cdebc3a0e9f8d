/*
 * Binds the short route card content, whose only looked-up child is a close button under a
 * ConstraintLayout root. inflate builds the layout and passes it to bind, which either returns
 * both views together or throws, naming the missing id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainBuildingTransportRouteCardShortContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton mainBuildingTransportRouteClose;

  private MainBuildingTransportRouteCardShortContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton mainBuildingTransportRouteClose) {
    this.rootView = rootView;
    this.mainBuildingTransportRouteClose = mainBuildingTransportRouteClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingTransportRouteCardShortContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingTransportRouteCardShortContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided by the flag below, not by the inflater, so parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.main__building_transport_route_card___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingTransportRouteCardShortContentBinding bind(@NonNull View rootView) {
    // With a single required view there is nothing to collect. The check throws at once instead of
    // breaking out of a labelled block as the larger bindings do.
    int id = R.id.main__building_transport_route___close;
    MaterialButton mainBuildingTransportRouteClose = ViewBindings.findChildViewById(rootView, id);
    if (mainBuildingTransportRouteClose == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a ConstraintLayout. Setting a listener on the close
    // button is left to the caller.
    return new MainBuildingTransportRouteCardShortContentBinding((ConstraintLayout) rootView,
        mainBuildingTransportRouteClose);
  }
}
