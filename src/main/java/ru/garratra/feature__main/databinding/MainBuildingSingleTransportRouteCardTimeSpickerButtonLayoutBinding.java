/*
 * Wraps the time-picker button layout: a LinearLayout root holding one required MaterialButton.
 * inflate builds the layout and hands its root to bind, or bind can be called on an existing view.
 * The binding exposes the button and the root.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardTimeSpickerButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view this binding exposes; bind fails if it is absent.
   */
  @NonNull
  public final MaterialButton mainBuildingSingleTransportRouteCardTimeSpickerButton;

  private MainBuildingSingleTransportRouteCardTimeSpickerButtonLayoutBinding(
      @NonNull LinearLayout rootView,
      @NonNull MaterialButton mainBuildingSingleTransportRouteCardTimeSpickerButton) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardTimeSpickerButton = mainBuildingSingleTransportRouteCardTimeSpickerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardTimeSpickerButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardTimeSpickerButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the LinearLayout root, not the parent, reaches bind; attaching
    // happens afterwards only when asked.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card__time_spicker___button_layout, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardTimeSpickerButtonLayoutBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // id is set first so the error path below can name this button if the lookup returns null.
      id = R.id.main__building_single_transport_route_card__time_spicker___button;
      MaterialButton mainBuildingSingleTransportRouteCardTimeSpickerButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardTimeSpickerButton == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException even
      // though the button was found.
      return new MainBuildingSingleTransportRouteCardTimeSpickerButtonLayoutBinding((LinearLayout) rootView,
          mainBuildingSingleTransportRouteCardTimeSpickerButton);
    }
    // Turns the numeric id into its full resource name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
