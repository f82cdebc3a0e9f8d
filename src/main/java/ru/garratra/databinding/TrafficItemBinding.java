/*
 * Wraps the traffic_item layout, a LinearLayout holding a distance text and a time text, as one
 * typed object. The inflate overloads inflate the layout and hand its root to bind. bind fetches
 * both text views and throws if either is absent, so a returned binding has every field set.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("KotlinInternalInJava")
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
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent without attaching lets it supply layout parameters; attachToParent true adds
   * the view afterwards and needs a non-null parent.
   */
  @NonNull
  public static TrafficItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.traffic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrafficItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block can name the first one missing.
    int id;
    missingId: {
      // Distance is checked before time, so when both are missing the error names
      // traffic_item__distance.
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

      // The root cast runs only after both lookups succeed; a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new TrafficItemBinding((LinearLayout) rootView, trafficItemDistance, trafficItemTime);
    }
    // Reached only through break, so id names the text view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
