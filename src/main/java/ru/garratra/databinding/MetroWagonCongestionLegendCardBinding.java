/*
 * Binds the metro_wagon_congestion_legend_card layout, a ConstraintLayout root with one ImageView
 * for the close icon. inflate always delegates to bind, which looks up that single child and
 * returns a binding holding it and the root, or throws naming its id when it is absent.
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

public final class MetroWagonCongestionLegendCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView wagonCongestionLegendBottomCloseIcon;

  private MetroWagonCongestionLegendCardBinding(@NonNull ConstraintLayout rootView,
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
  public static MetroWagonCongestionLegendCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the card detached from any parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroWagonCongestionLegendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the card's own root, which bind casts to
    // ConstraintLayout; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.metro_wagon_congestion_legend_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroWagonCongestionLegendCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.wagonCongestionLegendBottomCloseIcon;
      ImageView wagonCongestionLegendBottomCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (wagonCongestionLegendBottomCloseIcon == null) {
        break missingId;
      }

      return new MetroWagonCongestionLegendCardBinding((ConstraintLayout) rootView,
          wagonCongestionLegendBottomCloseIcon);
    }
    // The close icon is the only lookup, so its id is the only one this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
