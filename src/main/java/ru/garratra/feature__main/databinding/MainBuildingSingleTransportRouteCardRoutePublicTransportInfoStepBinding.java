/*
 * Wraps one inflated route-step layout and exposes its root LinearLayout, two image views and a
 * nested LinearLayout as final fields. Callers either inflate the layout through one of the two
 * inflate overloads or pass an already inflated view to bind. Both paths end in bind, which looks
 * up each child by resource ID and hands the results to the private constructor. Instances do not
 * change once built, and a missing child makes construction throw rather than return a partial
 * binding.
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

public final class MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap;

  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer;

  private MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine = mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine;
    this.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap = mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap;
    this.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer = mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false here lets the inflater build layout params from the parent without
    // attaching the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__public_transport_info_step, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException. The view is added before bind runs, so it stays in the parent even
      // if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding bind(
      @NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this labeled block and skips the return. Because
    // id still holds the ID just tried, the error below names the first missing view in lookup
    // order: if the line is found but the cap is missing, the cap's ID is reported.
    missingId: {
      id = R.id.main__building_single_transport_route_card___route__public_transport_info_step__line;
      AppCompatImageView mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__public_transport_info_step__line_cap;
      AppCompatImageView mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__public_transport_info_step__linear_container;
      LinearLayout mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout, and it runs
      // only after all three children were found.
      return new MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding((LinearLayout) rootView,
          mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine,
          mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap,
          mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message, and it throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
