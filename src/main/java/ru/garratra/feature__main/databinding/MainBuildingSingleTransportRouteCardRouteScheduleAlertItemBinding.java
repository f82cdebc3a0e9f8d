/*
 * Wraps a layout with a FrameLayout root and a single MaterialTextView child, which are its only
 * two views. inflate produces the view and passes it to bind. bind finds the text view by ID and
 * builds the binding, or throws naming the missing ID.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardRouteScheduleAlertItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteScheduleAlert;

  private MainBuildingSingleTransportRouteCardRouteScheduleAlertItemBinding(
      @NonNull FrameLayout rootView,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteScheduleAlert) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteScheduleAlert = mainBuildingSingleTransportRouteCardRouteScheduleAlert;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteScheduleAlertItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteScheduleAlertItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so layout params come from parent. When attachToParent is true
    // the view is added below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__schedule_alert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteScheduleAlertItemBinding bind(
      @NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports the alert text view's ID.
    missingId: {
      id = R.id.main__building_single_transport_route_card___route__schedule_alert;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteScheduleAlert = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteScheduleAlert == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a FrameLayout, after the child
      // was already found.
      return new MainBuildingSingleTransportRouteCardRouteScheduleAlertItemBinding((FrameLayout) rootView,
          mainBuildingSingleTransportRouteCardRouteScheduleAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
