/*
 * Binds the view_route_step_taxi layout: a LinearLayout root holding a time-and-distance text view
 * and the ytaxiIcon image. Both inflate overloads inflate unattached and end in bind. bind looks
 * up both children in order and returns a binding with them. At the first child it cannot find, it
 * throws with that id's resource name.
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

public final class ViewRouteStepTaxiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView taxiTimeAndDistance;

  @NonNull
  public final ImageView ytaxiIcon;

  private ViewRouteStepTaxiBinding(@NonNull LinearLayout rootView,
      @NonNull TextView taxiTimeAndDistance, @NonNull ImageView ytaxiIcon) {
    this.rootView = rootView;
    this.taxiTimeAndDistance = taxiTimeAndDistance;
    this.ytaxiIcon = ytaxiIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the layout root as the result for bind. Attaching is done
    // separately, so attachToParent true demands a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_taxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepTaxiBinding bind(@NonNull View rootView) {
    // Breaks out to the error below, with id holding the first missing view.
    int id;
    // taxiTimeAndDistance is checked before ytaxiIcon. When neither exists, only
    // taxiTimeAndDistance appears in the error.
    missingId: {
      id = R.id.taxiTimeAndDistance;
      TextView taxiTimeAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (taxiTimeAndDistance == null) {
        break missingId;
      }

      id = R.id.ytaxiIcon;
      ImageView ytaxiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ytaxiIcon == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type ends in ClassCastException
      // instead of the missing-view message.
      return new ViewRouteStepTaxiBinding((LinearLayout) rootView, taxiTimeAndDistance, ytaxiIcon);
    }
    // id is left at the failed lookup, so a missing icon yields "Missing required view with ID:
    // …:id/ytaxiIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
