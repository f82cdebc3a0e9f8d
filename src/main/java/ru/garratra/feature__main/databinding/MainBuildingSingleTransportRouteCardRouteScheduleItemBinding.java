/*
 * Wraps a layout whose LinearLayout root holds an image view and a MaterialTextView, and exposes
 * them with the root as final fields. The root appears both as getRoot's result and as a named
 * field holding the same instance. Both inflate overloads delegate to bind, which resolves the two
 * children by ID in order and builds the binding, or throws naming the first ID not found.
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

public final class MainBuildingSingleTransportRouteCardRouteScheduleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, since bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteScheduleItem;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardRouteScheduleItemLine;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteScheduleItemLink;

  private MainBuildingSingleTransportRouteCardRouteScheduleItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteScheduleItem,
      @NonNull ImageView mainBuildingSingleTransportRouteCardRouteScheduleItemLine,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteScheduleItemLink) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteScheduleItem = mainBuildingSingleTransportRouteCardRouteScheduleItem;
    this.mainBuildingSingleTransportRouteCardRouteScheduleItemLine = mainBuildingSingleTransportRouteCardRouteScheduleItemLine;
    this.mainBuildingSingleTransportRouteCardRouteScheduleItemLink = mainBuildingSingleTransportRouteCardRouteScheduleItemLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteScheduleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteScheduleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds layout params from parent without attaching; the manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteScheduleItemBinding bind(
      @NonNull View rootView) {
    int id;
    // Lookup order is line, then link text, and id keeps the last ID tried. If the line is
    // missing, the link is never searched and the message names the line's ID.
    missingId: {
      id = R.id.main__building_single_transport_route_card___route__schedule_item_line;
      ImageView mainBuildingSingleTransportRouteCardRouteScheduleItemLine = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteScheduleItemLine == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__schedule_item_link;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteScheduleItemLink = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteScheduleItemLink == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found, so a root of another
      // type gives ClassCastException.
      return new MainBuildingSingleTransportRouteCardRouteScheduleItemBinding((LinearLayout) rootView,
          ((LinearLayout) rootView), mainBuildingSingleTransportRouteCardRouteScheduleItemLine,
          mainBuildingSingleTransportRouteCardRouteScheduleItemLink);
    }
    // Converts the failing numeric ID to its resource name for the exception message, which itself
    // throws if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
