/*
 * Binds one train-direction step row, whose root is a LinearLayout, to typed references for a
 * connector line image, its cap image and a direction text. Both inflate overloads end in bind,
 * and bind can also be called on a view inflated elsewhere. bind resolves the three children in a
 * fixed order, then either returns a fully populated binding or throws, naming the first id it
 * could not find.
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

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardRouteTrainDirectionStepBinding
    implements ViewBinding {
  /**
   * Reached only through getRoot; no public field refers to the root here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap;

  /**
   * Resolved from R.id.main__schedule_card___train_direction__item, not from an id under the
   * route-step prefix that the two images use.
   */
  @NonNull
  public final MaterialTextView mainScheduleCardTrainDirectionItem;

  private MainBuildingSingleTransportRouteCardRouteTrainDirectionStepBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap,
      @NonNull MaterialTextView mainScheduleCardTrainDirectionItem) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine = mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine;
    this.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap = mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap;
    this.mainScheduleCardTrainDirectionItem = mainScheduleCardTrainDirectionItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteTrainDirectionStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteTrainDirectionStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row's own root instead of the parent;
    // any attaching is done by hand below.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__train_direction_step, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteTrainDirectionStepBinding bind(
      @NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The layout must declare both line and line_cap. A miss on line stops the search here, so
      // the error names line even when line_cap is also absent.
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

      id = R.id.main__schedule_card___train_direction__item;
      MaterialTextView mainScheduleCardTrainDirectionItem = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardTrainDirectionItem == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root that is not a
      // LinearLayout passes all lookups and then fails with ClassCastException.
      return new MainBuildingSingleTransportRouteCardRouteTrainDirectionStepBinding((LinearLayout) rootView, mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine, mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap, mainScheduleCardTrainDirectionItem);
    }
    // Maps the id of the first missing child to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
