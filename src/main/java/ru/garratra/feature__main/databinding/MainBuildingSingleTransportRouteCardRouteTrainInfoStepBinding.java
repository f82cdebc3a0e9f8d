/*
 * Binds one train-info step row to typed final fields: a LinearLayout root holding a line image, a
 * cap image and an inner LinearLayout container. inflate builds the row from its layout and hands
 * the result to bind. bind looks up each child below the root in order and returns the binding
 * only if all three exist; otherwise it throws with the name of the first missing id. Because the
 * container is typed as LinearLayout, callers can add or clear its children directly.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardRouteTrainInfoStepBinding
    implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap;

  /**
   * If the view carrying this id is some other ViewGroup class, the assignment in bind throws
   * ClassCastException instead of yielding null.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer;

  private MainBuildingSingleTransportRouteCardRouteTrainInfoStepBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine = mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine;
    this.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap = mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap;
    this.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer = mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteTrainInfoStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the row is neither attached nor given a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteTrainInfoStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the row's root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__train_info_step, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteTrainInfoStepBinding bind(
      @NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked first. If line is present but line_cap is missing, the message names line_cap and
      // the container is never looked up.
      id = R.id.main__building_single_transport_route_card___route__train_info_step__line;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__train_info_step__line_cap;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__train_info_step__linear_container;
      LinearLayout mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three children are found; a root of
      // another type fails here with ClassCastException.
      return new MainBuildingSingleTransportRouteCardRouteTrainInfoStepBinding((LinearLayout) rootView, mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine, mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap, mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer);
    }
    // Converts the id kept from the failed lookup into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
