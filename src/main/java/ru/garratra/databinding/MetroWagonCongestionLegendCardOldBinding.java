/*
 * Binds the metro_wagon_congestion_legend_card_old layout to the same pair of fields as the
 * binding for metro_wagon_congestion_legend_card: the ConstraintLayout root and one ImageView
 * found under wagonCongestionLegendBottomCloseIcon. Either inflate overload inflates this layout
 * and passes its root to bind, which returns a binding only if that ImageView is present.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MetroWagonCongestionLegendCardOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView wagonCongestionLegendBottomCloseIcon;

  private MetroWagonCongestionLegendCardOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView wagonCongestionLegendBottomCloseIcon) {
    this.rootView = rootView;
    this.wagonCongestionLegendBottomCloseIcon = wagonCongestionLegendBottomCloseIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroWagonCongestionLegendCardOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroWagonCongestionLegendCardOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself. Attaching happens afterwards only if
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.metro_wagon_congestion_legend_card_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroWagonCongestionLegendCardOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.wagonCongestionLegendBottomCloseIcon;
      ImageView wagonCongestionLegendBottomCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (wagonCongestionLegendBottomCloseIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MetroWagonCongestionLegendCardOldBinding((ConstraintLayout) rootView,
          wagonCongestionLegendBottomCloseIcon);
    }
    // getResourceName converts the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
