/*
 * Gives typed access to the eight child views of the metro__wagon_congestion___legend layout under
 * a ConstraintLayout root. The views are four MaterialTextView and ImageView pairs, for the easy,
 * medium, hard and no-data entries. Callers inflate through either inflate overload, both of which
 * end in bind, or call bind on a root they already hold. bind resolves the children by ID one at a
 * time and constructs the object only when all eight are present; otherwise it throws, naming the
 * first ID that was not found. Fields are final and set once in the private constructor.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroWagonCongestionLegendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView metroWagonCongestionLegendEasy;

  @NonNull
  public final ImageView metroWagonCongestionLegendEasyIcon;

  @NonNull
  public final MaterialTextView metroWagonCongestionLegendHard;

  @NonNull
  public final ImageView metroWagonCongestionLegendHardIcon;

  @NonNull
  public final MaterialTextView metroWagonCongestionLegendMedium;

  @NonNull
  public final ImageView metroWagonCongestionLegendMediumIcon;

  @NonNull
  public final MaterialTextView metroWagonCongestionLegendNoData;

  @NonNull
  public final ImageView metroWagonCongestionLegendNoDataIcon;

  private MetroWagonCongestionLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView metroWagonCongestionLegendEasy,
      @NonNull ImageView metroWagonCongestionLegendEasyIcon,
      @NonNull MaterialTextView metroWagonCongestionLegendHard,
      @NonNull ImageView metroWagonCongestionLegendHardIcon,
      @NonNull MaterialTextView metroWagonCongestionLegendMedium,
      @NonNull ImageView metroWagonCongestionLegendMediumIcon,
      @NonNull MaterialTextView metroWagonCongestionLegendNoData,
      @NonNull ImageView metroWagonCongestionLegendNoDataIcon) {
    this.rootView = rootView;
    this.metroWagonCongestionLegendEasy = metroWagonCongestionLegendEasy;
    this.metroWagonCongestionLegendEasyIcon = metroWagonCongestionLegendEasyIcon;
    this.metroWagonCongestionLegendHard = metroWagonCongestionLegendHard;
    this.metroWagonCongestionLegendHardIcon = metroWagonCongestionLegendHardIcon;
    this.metroWagonCongestionLegendMedium = metroWagonCongestionLegendMedium;
    this.metroWagonCongestionLegendMediumIcon = metroWagonCongestionLegendMediumIcon;
    this.metroWagonCongestionLegendNoData = metroWagonCongestionLegendNoData;
    this.metroWagonCongestionLegendNoDataIcon = metroWagonCongestionLegendNoDataIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroWagonCongestionLegendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroWagonCongestionLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root itself. A given parent still
    // supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.metro__wagon_congestion___legend, parent, false);
    // With attachToParent true and parent null, addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroWagonCongestionLegendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order easy, easy icon, hard, hard icon, medium, medium icon, no data,
    // no-data icon. Each miss breaks out with id set to that view, so only the first gap is
    // reported. For example, if both the hard icon and the no-data text are absent, the message
    // names the hard icon ID.
    missingId: {
      id = R.id.metro__wagon_congestion___legend__easy;
      MaterialTextView metroWagonCongestionLegendEasy = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionLegendEasy == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___legend__easy__icon;
      ImageView metroWagonCongestionLegendEasyIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionLegendEasyIcon == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___legend__hard;
      MaterialTextView metroWagonCongestionLegendHard = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionLegendHard == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___legend__hard__icon;
      ImageView metroWagonCongestionLegendHardIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionLegendHardIcon == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___legend__medium;
      MaterialTextView metroWagonCongestionLegendMedium = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionLegendMedium == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___legend__medium__icon;
      ImageView metroWagonCongestionLegendMediumIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionLegendMediumIcon == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___legend__no_data;
      MaterialTextView metroWagonCongestionLegendNoData = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionLegendNoData == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___legend__no_data__icon;
      ImageView metroWagonCongestionLegendNoDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionLegendNoDataIcon == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new MetroWagonCongestionLegendBinding((ConstraintLayout) rootView,
          metroWagonCongestionLegendEasy, metroWagonCongestionLegendEasyIcon,
          metroWagonCongestionLegendHard, metroWagonCongestionLegendHardIcon,
          metroWagonCongestionLegendMedium, metroWagonCongestionLegendMediumIcon,
          metroWagonCongestionLegendNoData, metroWagonCongestionLegendNoDataIcon);
    }
    // getResourceName turns the int ID back into its full package:type/entry name for the message.
    // This runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
