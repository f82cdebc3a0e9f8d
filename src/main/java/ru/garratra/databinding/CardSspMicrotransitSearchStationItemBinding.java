/*
 * Binds the card_ssp_microtransit_search_station_item layout to a ConstraintLayout root and three
 * child views. The inflate overloads build the tree and delegate to bind, so both paths run the
 * same checks. bind resolves the children in field order and only then constructs the binding.
 * Callers read the public final fields directly and reach the whole card through getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class CardSspMicrotransitSearchStationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView imageStation;

  @NonNull
  public final TextView nameStation;

  private CardSspMicrotransitSearchStationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView imageStation, @NonNull TextView nameStation) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.imageStation = imageStation;
    this.nameStation = nameStation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspMicrotransitSearchStationItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This is the same as passing a null parent and false. The root view stays detached, and its
    // XML layout attributes get no parent to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspMicrotransitSearchStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the value returned here is always the new root
    // and never the parent.
    View root = inflater.inflate(R.layout.card_ssp_microtransit_search_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspMicrotransitSearchStationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // The lookup result's type comes from the variable it is assigned to. A view with this id
      // but an incompatible class fails with ClassCastException, not through the null branch.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.imageStation;
      ImageView imageStation = ViewBindings.findChildViewById(rootView, id);
      if (imageStation == null) {
        break missingId;
      }

      id = R.id.nameStation;
      TextView nameStation = ViewBindings.findChildViewById(rootView, id);
      if (nameStation == null) {
        break missingId;
      }

      return new CardSspMicrotransitSearchStationItemBinding((ConstraintLayout) rootView, bottomLine,
          imageStation, nameStation);
    }
    // Reached only through a break. id then names the first missing view in the order bottomLine,
    // imageStation, nameStation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
