/*
 * Binds one transfer step row to typed references: the ConstraintLayout root, a DashedLineView
 * line and two text views. inflate creates the row from its layout and always finishes in bind,
 * and bind can also wrap a view inflated by other code. bind resolves each public field once into
 * a final field. A layout missing any required child fails inside bind with that child's resource
 * name.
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

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.custom.DashedLineView;

public final class MainBuildingSingleTransportRouteCardRouteTransferStepBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout mainBuildingSingleTransportRouteCardRouteTransferStep;

  /**
   * The view under the line id must be a DashedLineView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final DashedLineView mainBuildingSingleTransportRouteCardRouteTransferStepLine;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteTransferStepTextInfo;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteTransferStepTitle;

  private MainBuildingSingleTransportRouteCardRouteTransferStepBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainBuildingSingleTransportRouteCardRouteTransferStep,
      @NonNull DashedLineView mainBuildingSingleTransportRouteCardRouteTransferStepLine,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteTransferStepTextInfo,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteTransferStepTitle) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteTransferStep = mainBuildingSingleTransportRouteCardRouteTransferStep;
    this.mainBuildingSingleTransportRouteCardRouteTransferStepLine = mainBuildingSingleTransportRouteCardRouteTransferStepLine;
    this.mainBuildingSingleTransportRouteCardRouteTransferStepTextInfo = mainBuildingSingleTransportRouteCardRouteTransferStepTextInfo;
    this.mainBuildingSingleTransportRouteCardRouteTransferStepTitle = mainBuildingSingleTransportRouteCardRouteTransferStepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteTransferStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteTransferStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the row root instead of the
    // parent; the parent serves only for layout params.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__transfer_step, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteTransferStepBinding bind(
      @NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is searched for.
      ConstraintLayout mainBuildingSingleTransportRouteCardRouteTransferStep = (ConstraintLayout) rootView;

      // The order is line, text_info, title. With the line present and both texts missing, the
      // error names text_info, because the search stops at the first miss.
      id = R.id.main__building_single_transport_route_card___route__transfer_step__line;
      DashedLineView mainBuildingSingleTransportRouteCardRouteTransferStepLine = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteTransferStepLine == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__transfer_step__text_info;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteTransferStepTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteTransferStepTextInfo == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__transfer_step__title;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteTransferStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteTransferStepTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; rootView goes in both as the root and as the
      // transfer step field.
      return new MainBuildingSingleTransportRouteCardRouteTransferStepBinding((ConstraintLayout) rootView, mainBuildingSingleTransportRouteCardRouteTransferStep, mainBuildingSingleTransportRouteCardRouteTransferStepLine, mainBuildingSingleTransportRouteCardRouteTransferStepTextInfo, mainBuildingSingleTransportRouteCardRouteTransferStepTitle);
    }
    // Resolves the id left by the failed lookup into its resource name so the exception reads as a
    // named resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
