/*
 * Gives typed access to the eight child views of a route-card point-step layout rooted in a
 * LinearLayout. Both inflate methods inflate the layout and delegate to bind. bind fetches each
 * view by id in a fixed order and builds the binding only if all are found; otherwise it throws,
 * naming the first missing id. After construction the references are fixed, so each view is looked
 * up once per inflated root.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

/**
 * View binding for the main__building_single_transport_route_card___route__point_step layout.
 */
public final class MainBuildingSingleTransportRouteCardRoutePointStepBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is filled by casting the view passed to bind, so the layout root must
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRoutePointStep;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRoutePointStepIcon;

  /**
   * The only ImageView here; bind assigns the lookup result to that type, so the view under this
   * id must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardRoutePointStepImage;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRoutePointStepName;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRoutePointStepTime;

  /**
   * Plain View reference, backed by an id in the double-underscore form rather than camelCase,
   * like the two fields after it.
   */
  @NonNull
  public final View mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap;

  /**
   * A LinearLayout nested under the root, exposed with its own type so LinearLayout methods work
   * on it without a cast.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer;

  /**
   * Only bind calls this, and only after checking each argument against null; the argument order
   * must match that call, since several parameters share the TextView type and a swap would still
   * compile.
   */
  private MainBuildingSingleTransportRouteCardRoutePointStepBinding(@NonNull LinearLayout rootView, @NonNull TextView mainBuildingSingleTransportRouteCardRoutePointStep, @NonNull TextView mainBuildingSingleTransportRouteCardRoutePointStepIcon, @NonNull ImageView mainBuildingSingleTransportRouteCardRoutePointStepImage, @NonNull TextView mainBuildingSingleTransportRouteCardRoutePointStepName, @NonNull TextView mainBuildingSingleTransportRouteCardRoutePointStepTime, @NonNull View mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine, @NonNull TextView mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap, @NonNull LinearLayout mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRoutePointStep = mainBuildingSingleTransportRouteCardRoutePointStep;
    this.mainBuildingSingleTransportRouteCardRoutePointStepIcon = mainBuildingSingleTransportRouteCardRoutePointStepIcon;
    this.mainBuildingSingleTransportRouteCardRoutePointStepImage = mainBuildingSingleTransportRouteCardRoutePointStepImage;
    this.mainBuildingSingleTransportRouteCardRoutePointStepName = mainBuildingSingleTransportRouteCardRoutePointStepName;
    this.mainBuildingSingleTransportRouteCardRoutePointStepTime = mainBuildingSingleTransportRouteCardRoutePointStepTime;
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
  public static MainBuildingSingleTransportRouteCardRoutePointStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes out detached and, lacking a parent,
    // without layout params built from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRoutePointStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root itself; parent, when given, only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__point_step, parent, false);
    // parent is marked Nullable but is dereferenced here, so a caller passing true must also pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRoutePointStepBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break carries control past the return with id still set to the view
    // that was not found, which the code after the block reports.
    missingId: {
      id = R.id.mainBuildingSingleTransportRouteCardRoutePointStep;
      // Assigning the generic lookup result to TextView casts it, so a view of another type under
      // this id throws ClassCastException here.
      TextView mainBuildingSingleTransportRouteCardRoutePointStep = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRoutePointStep == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRoutePointStepIcon;
      TextView mainBuildingSingleTransportRouteCardRoutePointStepIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRoutePointStepIcon == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRoutePointStepImage;
      ImageView mainBuildingSingleTransportRouteCardRoutePointStepImage = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRoutePointStepImage == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRoutePointStepName;
      TextView mainBuildingSingleTransportRouteCardRoutePointStepName = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRoutePointStepName == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRoutePointStepTime;
      TextView mainBuildingSingleTransportRouteCardRoutePointStepTime = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRoutePointStepTime == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__public_transport_info_step__line;
      View mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__public_transport_info_step__line_cap;
      TextView mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap == null) {
        break missingId;
      }

      // Fetched last; if only this container is missing, the seven earlier lookups have all run
      // and their results are dropped before the throw.
      id = R.id.main__building_single_transport_route_card___route__public_transport_info_step__linear_container;
      LinearLayout mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer == null) {
        break missingId;
      }

      // The raw rootView is cast to LinearLayout here, so a root of another type fails with
      // ClassCastException even when every child exists.
      return new MainBuildingSingleTransportRouteCardRoutePointStepBinding((LinearLayout) rootView, mainBuildingSingleTransportRouteCardRoutePointStep, mainBuildingSingleTransportRouteCardRoutePointStepIcon, mainBuildingSingleTransportRouteCardRoutePointStepImage, mainBuildingSingleTransportRouteCardRoutePointStepName, mainBuildingSingleTransportRouteCardRoutePointStepTime, mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine, mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap, mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer);
    }
    // Converts the integer id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
