/*
 * Binds an item layout rooted in a ConstraintLayout with an image and two text views. inflate
 * builds the tree and passes it to bind. bind checks the description, image and oval ids under the
 * root in that order and returns a binding only when all three are present, otherwise throwing
 * with the name of the first missing id.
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

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Instances are built only through bind and hold final references into a single inflated item
 * tree, so each inflated tree needs its own binding.
 */
public final class FragmentWaterShipForPassengerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewForPassengerItemDescription;

  @NonNull
  public final ImageView fragmentWaterShipOverviewForPassengerItemImage;

  /**
   * Typed as MaterialTextView rather than ImageView, so callers get text methods on it.
   */
  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewForPassengerItemOval;

  private FragmentWaterShipForPassengerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView fragmentWaterShipOverviewForPassengerItemDescription,
      @NonNull ImageView fragmentWaterShipOverviewForPassengerItemImage,
      @NonNull MaterialTextView fragmentWaterShipOverviewForPassengerItemOval) {
    this.rootView = rootView;
    this.fragmentWaterShipOverviewForPassengerItemDescription = fragmentWaterShipOverviewForPassengerItemDescription;
    this.fragmentWaterShipOverviewForPassengerItemImage = fragmentWaterShipOverviewForPassengerItemImage;
    this.fragmentWaterShipOverviewForPassengerItemOval = fragmentWaterShipOverviewForPassengerItemOval;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterShipForPassengerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterShipForPassengerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root, so addView runs at most once whatever
    // attachToParent is.
    View root = inflater.inflate(R.layout.fragment_water_ship_for_passenger_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterShipForPassengerItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported when several are missing: description is checked
    // before image and oval.
    missingId: {
      id = R.id.fragment__water_ship__overview__for_passenger_item__description;
      MaterialTextView fragmentWaterShipOverviewForPassengerItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewForPassengerItemDescription == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__for_passenger_item__image;
      ImageView fragmentWaterShipOverviewForPassengerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewForPassengerItemImage == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__for_passenger_item__oval;
      MaterialTextView fragmentWaterShipOverviewForPassengerItemOval = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewForPassengerItemOval == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout and throws a
      // ClassCastException otherwise.
      return new FragmentWaterShipForPassengerItemBinding((ConstraintLayout) rootView,
          fragmentWaterShipOverviewForPassengerItemDescription,
          fragmentWaterShipOverviewForPassengerItemImage, fragmentWaterShipOverviewForPassengerItemOval);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message has a fixed prefix followed by the full resource name, so a missing oval view
    // yields a name ending in id/fragment__water_ship__overview__for_passenger_item__oval.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
