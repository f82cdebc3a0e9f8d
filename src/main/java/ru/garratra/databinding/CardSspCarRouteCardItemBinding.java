/*
 * Binds one car route list item: a CardView holding distance, time and a CO2 line with its
 * divider. inflate builds the item from card_ssp_car_route_card_item, and bind resolves the four
 * child views beneath the root, throwing on the first one that is absent. Unlike the other fields,
 * routeCard is not looked up. It is the root itself, so getRoot and routeCard return the same
 * CardView.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class CardSspCarRouteCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView co2Eco;

  @NonNull
  public final View co2EcoDivider;

  @NonNull
  public final CardView routeCard;

  @NonNull
  public final TextView routeCardDistance;

  @NonNull
  public final TextView routeCardTime;

  private CardSspCarRouteCardItemBinding(@NonNull CardView rootView, @NonNull TextView co2Eco,
      @NonNull View co2EcoDivider, @NonNull CardView routeCard,
      @NonNull TextView routeCardDistance, @NonNull TextView routeCardTime) {
    this.rootView = rootView;
    this.co2Eco = co2Eco;
    this.co2EcoDivider = co2EcoDivider;
    this.routeCard = routeCard;
    this.routeCardDistance = routeCardDistance;
    this.routeCardTime = routeCardTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspCarRouteCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the item layout parameters from its XML while
   * leaving the adding to the caller.
   */
  @NonNull
  public static CardSspCarRouteCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_ssp_car_route_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspCarRouteCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.co2Eco;
      TextView co2Eco = ViewBindings.findChildViewById(rootView, id);
      if (co2Eco == null) {
        break missingId;
      }

      id = R.id.co2EcoDivider;
      View co2EcoDivider = ViewBindings.findChildViewById(rootView, id);
      if (co2EcoDivider == null) {
        break missingId;
      }

      // routeCard is the root itself, and findChildViewById never matches the view it starts from,
      // so it is taken by casting rootView. No null check is needed, and id is not updated for it.
      CardView routeCard = (CardView) rootView;

      id = R.id.routeCardDistance;
      TextView routeCardDistance = ViewBindings.findChildViewById(rootView, id);
      if (routeCardDistance == null) {
        break missingId;
      }

      id = R.id.routeCardTime;
      TextView routeCardTime = ViewBindings.findChildViewById(rootView, id);
      if (routeCardTime == null) {
        break missingId;
      }

      // The same root is passed twice: once as rootView for getRoot and once as routeCard.
      return new CardSspCarRouteCardItemBinding((CardView) rootView, co2Eco, co2EcoDivider,
          routeCard, routeCardDistance, routeCardTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
