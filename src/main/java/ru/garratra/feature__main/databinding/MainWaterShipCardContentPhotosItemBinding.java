/*
 * Wraps the photo item layout, a ConstraintLayout root holding one required ImageView, and exposes
 * that image as a final field. Both inflate overloads build the view tree and pass it to bind.
 * Callers may also call bind directly on a view that is already inflated. bind finds the child
 * once, so later code reads the field instead of searching by ID again.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainWaterShipCardContentPhotosItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainWaterShipCardContentPhotosItem;

  private MainWaterShipCardContentPhotosItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainWaterShipCardContentPhotosItem) {
    this.rootView = rootView;
    this.mainWaterShipCardContentPhotosItem = mainWaterShipCardContentPhotosItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWaterShipCardContentPhotosItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainWaterShipCardContentPhotosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching
    // happens in the next step. With attachToParent true the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.main__water_ship_card___content__photos__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWaterShipCardContentPhotosItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.main__water_ship_card___content__photos__item;
      ImageView mainWaterShipCardContentPhotosItem = ViewBindings.findChildViewById(rootView, id);
      if (mainWaterShipCardContentPhotosItem == null) {
        break missingId;
      }

      // This cast runs only after the child is found, and it throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new MainWaterShipCardContentPhotosItemBinding((ConstraintLayout) rootView,
          mainWaterShipCardContentPhotosItem);
    }
    // id still holds the ID whose lookup failed, because id is assigned just before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
