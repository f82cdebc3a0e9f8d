/*
 * Wraps a single-button layout whose root view is itself the button, so the binding holds that one
 * view under two names and needs no child lookups. inflate builds the view and passes it to bind,
 * which only casts it.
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

public final class MainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Refers to the same MaterialButton object as rootView; both fields are given the one cast root.
   */
  @NonNull
  public final MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItem;

  private MainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemBinding(
      @NonNull MaterialButton rootView,
      @NonNull MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItem) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItem = mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItem;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the attach to the next lines, while parent still supplies layout params
    // for the button.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___exit_estimate_bottom_dialog__time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemBinding bind(
      @NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check turns a null into
    // a NullPointerException named "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a MaterialButton; any other view type throws ClassCastException
    // here.
    MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItem = (MaterialButton) rootView;

    return new MainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemBinding((MaterialButton) rootView, mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItem);
  }
}
