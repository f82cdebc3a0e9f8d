/*
 * Binds the card_ssp_microtransit_station_item layout, a ConstraintLayout root holding one
 * required TextView. inflate creates the tree and hands it to bind, which checks for the child
 * before building the binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class CardSspMicrotransitStationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameStation;

  private CardSspMicrotransitStationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameStation) {
    this.rootView = rootView;
    this.nameStation = nameStation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspMicrotransitStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspMicrotransitStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Adding the root to the parent
    // is a separate step below.
    View root = inflater.inflate(R.layout.card_ssp_microtransit_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspMicrotransitStationItemBinding bind(@NonNull View rootView) {
    // The id is recorded first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nameStation;
      TextView nameStation = ViewBindings.findChildViewById(rootView, id);
      if (nameStation == null) {
        break missingId;
      }

      // Created only once nameStation has been found. The cast fails if the root is not a
      // ConstraintLayout.
      return new CardSspMicrotransitStationItemBinding((ConstraintLayout) rootView, nameStation);
    }
    // The resource name of the missing id is looked up only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
