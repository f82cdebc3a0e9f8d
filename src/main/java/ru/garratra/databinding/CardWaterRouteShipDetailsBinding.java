/*
 * Binds the card_water_route_ship_details layout, rooted in a FrameLayout, to typed fields for its
 * text views, images, select button and a nested information block. inflate builds the tree and
 * delegates to bind. bind looks up each child by id in a fixed order, wraps informationContainer
 * in a LayoutWaterTransportInformationMessageBinding, and returns the finished binding or throws
 * with the first missing id. The nested binding shares views with this one, so changes made
 * through either object affect the same tree.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class CardWaterRouteShipDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView arrival;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialTextView departure;

  @NonNull
  public final ImageView descriptionImage;

  /**
   * Holds a binding for the informationContainer child rather than the view, so the views inside
   * that block are reached through this field's own members.
   */
  @NonNull
  public final LayoutWaterTransportInformationMessageBinding informationContainer;

  @NonNull
  public final MaterialButton select;

  @NonNull
  public final MaterialTextView ship;

  private CardWaterRouteShipDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView arrival, @NonNull ImageView close,
      @NonNull MaterialTextView departure, @NonNull ImageView descriptionImage,
      @NonNull LayoutWaterTransportInformationMessageBinding informationContainer,
      @NonNull MaterialButton select, @NonNull MaterialTextView ship) {
    this.rootView = rootView;
    this.arrival = arrival;
    this.close = close;
    this.departure = departure;
    this.descriptionImage = descriptionImage;
    this.informationContainer = informationContainer;
    this.select = select;
    this.ship = ship;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWaterRouteShipDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWaterRouteShipDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation so bind receives the layout's root; with attachToParent
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.card_water_route_ship_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWaterRouteShipDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups break out of this block with id still set to the view that was missing;
    // success returns from inside, so code after the block runs only on failure.
    missingId: {
      id = R.id.arrival;
      MaterialTextView arrival = ViewBindings.findChildViewById(rootView, id);
      if (arrival == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.departure;
      MaterialTextView departure = ViewBindings.findChildViewById(rootView, id);
      if (departure == null) {
        break missingId;
      }

      id = R.id.descriptionImage;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.informationContainer;
      // Fetched as plain View and null-checked first, so an absent informationContainer is
      // reported under its own id before any nested binding is made.
      View informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }
      // The nested binding is created before select and ship are looked up, so it is built even
      // when a later lookup fails and the whole bind throws.
      LayoutWaterTransportInformationMessageBinding binding_informationContainer = LayoutWaterTransportInformationMessageBinding.bind(informationContainer);

      id = R.id.select;
      MaterialButton select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.ship;
      MaterialTextView ship = ViewBindings.findChildViewById(rootView, id);
      if (ship == null) {
        break missingId;
      }

      // All seven children were found; the root cast to FrameLayout is the last check and throws
      // ClassCastException for any other root type.
      return new CardWaterRouteShipDetailsBinding((FrameLayout) rootView, arrival, close, departure,
          descriptionImage, binding_informationContainer, select, ship);
    }
    // Produces the full resource name of the failed id so the NullPointerException message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
