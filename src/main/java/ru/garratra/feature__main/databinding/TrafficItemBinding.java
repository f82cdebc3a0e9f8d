/*
 * Wraps a traffic_item row, exposing its distance and time text views through final fields. An
 * inflate call creates the row and passes it to bind, and bind can also be called directly on an
 * existing row view. bind verifies both children by id before constructing the holder and throws,
 * naming the absent id, if either is missing. The root is cast to LinearLayout.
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

public final class TrafficItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView trafficItemDistance;

  @NonNull
  public final TextView trafficItemTime;

  private TrafficItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView trafficItemDistance, @NonNull TextView trafficItemTime) {
    this.rootView = rootView;
    this.trafficItemDistance = trafficItemDistance;
    this.trafficItemTime = trafficItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrafficItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving placement and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrafficItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attachToRoot is false. When
    // attachToParent is true the parent must be non-null, as addView is then called on it.
    View root = inflater.inflate(R.layout.traffic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrafficItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups go distance first, then time. When both are missing, only traffic_item__distance
    // appears in the exception.
    missingId: {
      id = R.id.traffic_item__distance;
      TextView trafficItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (trafficItemDistance == null) {
        break missingId;
      }

      id = R.id.traffic_item__time;
      TextView trafficItemTime = ViewBindings.findChildViewById(rootView, id);
      if (trafficItemTime == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a non-LinearLayout root passes the
      // lookups and then fails here with ClassCastException.
      return new TrafficItemBinding((LinearLayout) rootView, trafficItemDistance, trafficItemTime);
    }
    // The resource name comes from the root's own Resources, so the message shows the full
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
