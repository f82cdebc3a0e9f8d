/*
 * Wraps a layout whose LinearLayout root contains an image view and a MaterialTextView. It exposes
 * the root twice, as getRoot and as a named field, plus the two children. Both inflate overloads
 * end in bind, which finds the children by ID in a fixed order and passes them with the cast root
 * to the private constructor. It throws if either child is absent.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardRouteRoadwayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root LinearLayout itself, because bind passes the same cast root for both this
   * field and rootView.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardRouteRoadwayLine;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteRoadwayTextInfo;

  private MainBuildingSingleTransportRouteCardRouteRoadwayItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep,
      @NonNull ImageView mainBuildingSingleTransportRouteCardRouteRoadwayLine,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteRoadwayTextInfo) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteFootStep = mainBuildingSingleTransportRouteCardRouteFootStep;
    this.mainBuildingSingleTransportRouteCardRouteRoadwayLine = mainBuildingSingleTransportRouteCardRouteRoadwayLine;
    this.mainBuildingSingleTransportRouteCardRouteRoadwayTextInfo = mainBuildingSingleTransportRouteCardRouteRoadwayTextInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteRoadwayItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root carries no parent layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteRoadwayItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__roadway_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The view is added before bind, so a
      // later lookup failure leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteRoadwayItemBinding bind(
      @NonNull View rootView) {
    int id;
    // The line is looked up before the text, and a null result breaks out with id still set. For
    // example, if the line exists but the text view does not, the message names the text view's
    // ID.
    missingId: {
      id = R.id.main__building_single_transport_route_card___route__roadway_line;
      ImageView mainBuildingSingleTransportRouteCardRouteRoadwayLine = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteRoadwayLine == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__roadway_text_info;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteRoadwayTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteRoadwayTextInfo == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type gives
      // ClassCastException rather than the missing-view error.
      return new MainBuildingSingleTransportRouteCardRouteRoadwayItemBinding((LinearLayout) rootView,
          ((LinearLayout) rootView), mainBuildingSingleTransportRouteCardRouteRoadwayLine,
          mainBuildingSingleTransportRouteCardRouteRoadwayTextInfo);
    }
    // The resource name gives the error a readable package:type/entry form instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
