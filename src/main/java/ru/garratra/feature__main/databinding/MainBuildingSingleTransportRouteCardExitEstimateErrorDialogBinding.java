/*
 * Holds typed references to the three text views of the exit-estimate error dialog layout, under a
 * LinearLayout root. inflate builds the tree from the layout resource and calls bind. bind finds
 * the three children by id in a fixed order and either builds an immutable binding or throws,
 * naming the first id it could not find.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardExitEstimateErrorDialogBinding implements ViewBinding {
  /**
   * The inflated LinearLayout that contains the three TextViews; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancel;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancelCurrentRoute;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardExitEstimateErrorDialogToCurrentRoute;

  /**
   * Only bind calls this, after null-checking each TextView, so all three fields are non-null in
   * every instance.
   */
  private MainBuildingSingleTransportRouteCardExitEstimateErrorDialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancel,
      @NonNull TextView mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancelCurrentRoute,
      @NonNull TextView mainBuildingSingleTransportRouteCardExitEstimateErrorDialogToCurrentRoute) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancel = mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancel;
    this.mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancelCurrentRoute = mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancelCurrentRoute;
    this.mainBuildingSingleTransportRouteCardExitEstimateErrorDialogToCurrentRoute = mainBuildingSingleTransportRouteCardExitEstimateErrorDialogToCurrentRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardExitEstimateErrorDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or the addView call throws
   * NullPointerException. parent is also passed to the inflater, always with false, so that only
   * layout params come from it.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardExitEstimateErrorDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___exit_estimate_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's children for cancel, cancel-current-route and to-current-route, in that
   * order. Example: if cancel is present and cancel-current-route is missing, the block exits with
   * id set to cancel-current-route, and to-current-route is never looked up.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardExitEstimateErrorDialogBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.main__building_single_transport_route_card___exit_estimate_error_dialog__cancel;
      TextView mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancel == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___exit_estimate_error_dialog__cancel_current_route;
      TextView mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancelCurrentRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancelCurrentRoute == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___exit_estimate_error_dialog__to_current_route;
      TextView mainBuildingSingleTransportRouteCardExitEstimateErrorDialogToCurrentRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitEstimateErrorDialogToCurrentRoute == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed; a root that is not a LinearLayout
      // fails with ClassCastException.
      return new MainBuildingSingleTransportRouteCardExitEstimateErrorDialogBinding((LinearLayout) rootView,
          mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancel,
          mainBuildingSingleTransportRouteCardExitEstimateErrorDialogCancelCurrentRoute,
          mainBuildingSingleTransportRouteCardExitEstimateErrorDialogToCurrentRoute);
    }
    // id is the one assigned just before the failed lookup, so the message names exactly the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
