/*
 * Binds the traffic congestion item layout, exposing eight required child views of a
 * ConstraintLayout root as final fields. inflate builds the view tree and passes its root to bind.
 * bind looks each child up in a fixed order and calls the private constructor only when all eight
 * exist; otherwise it throws. The fields are set once, so a binding keeps the views it was built
 * with.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardTrafficCongestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView congestionForecast;

  @NonNull
  public final TextView congestionLevel;

  @NonNull
  public final ImageView congestionLevelArrow;

  @NonNull
  public final LinearLayout congestionLevelLayout;

  @NonNull
  public final TextView congestionText;

  @NonNull
  public final TextView congestionTip;

  @NonNull
  public final CardView trafficCongestionCardView;

  @NonNull
  public final ProgressBar trafficCongestionProgressBar;

  private ViewDashboardTrafficCongestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView congestionForecast, @NonNull TextView congestionLevel,
      @NonNull ImageView congestionLevelArrow, @NonNull LinearLayout congestionLevelLayout,
      @NonNull TextView congestionText, @NonNull TextView congestionTip,
      @NonNull CardView trafficCongestionCardView,
      @NonNull ProgressBar trafficCongestionProgressBar) {
    this.rootView = rootView;
    this.congestionForecast = congestionForecast;
    this.congestionLevel = congestionLevel;
    this.congestionLevelArrow = congestionLevelArrow;
    this.congestionLevelLayout = congestionLevelLayout;
    this.congestionText = congestionText;
    this.congestionTip = congestionTip;
    this.trafficCongestionCardView = trafficCongestionCardView;
    this.trafficCongestionProgressBar = trafficCongestionProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardTrafficCongestionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no parent-derived layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardTrafficCongestionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The inflater therefore returns the layout root rather than
    // parent, and that root is what bind needs as its argument.
    View root = inflater.inflate(R.layout.view_dashboard_traffic_congestion_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardTrafficCongestionItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    // Lookups follow the order in which the fields are declared, and only the first missing child
    // is reported. For example, with congestionTip and trafficCongestionProgressBar both absent,
    // the message names congestionTip.
    missingId: {
      id = R.id.congestionForecast;
      TextView congestionForecast = ViewBindings.findChildViewById(rootView, id);
      if (congestionForecast == null) {
        break missingId;
      }

      id = R.id.congestionLevel;
      TextView congestionLevel = ViewBindings.findChildViewById(rootView, id);
      if (congestionLevel == null) {
        break missingId;
      }

      id = R.id.congestionLevelArrow;
      ImageView congestionLevelArrow = ViewBindings.findChildViewById(rootView, id);
      if (congestionLevelArrow == null) {
        break missingId;
      }

      id = R.id.congestionLevelLayout;
      // congestionLevelLayout and congestionLevelArrow are each searched from rootView, so finding
      // one does not depend on the other's position in the tree.
      LinearLayout congestionLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (congestionLevelLayout == null) {
        break missingId;
      }

      id = R.id.congestionText;
      TextView congestionText = ViewBindings.findChildViewById(rootView, id);
      if (congestionText == null) {
        break missingId;
      }

      id = R.id.congestionTip;
      TextView congestionTip = ViewBindings.findChildViewById(rootView, id);
      if (congestionTip == null) {
        break missingId;
      }

      id = R.id.trafficCongestionCardView;
      CardView trafficCongestionCardView = ViewBindings.findChildViewById(rootView, id);
      if (trafficCongestionCardView == null) {
        break missingId;
      }

      id = R.id.trafficCongestionProgressBar;
      // The assignment casts the found view to ProgressBar. A view with this id of another class
      // therefore fails with ClassCastException rather than the missing-view error.
      ProgressBar trafficCongestionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (trafficCongestionProgressBar == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast.
      return new ViewDashboardTrafficCongestionItemBinding((ConstraintLayout) rootView,
          congestionForecast, congestionLevel, congestionLevelArrow, congestionLevelLayout,
          congestionText, congestionTip, trafficCongestionCardView, trafficCongestionProgressBar);
    }
    // id holds the last id assigned before the break, which is the missing child, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
