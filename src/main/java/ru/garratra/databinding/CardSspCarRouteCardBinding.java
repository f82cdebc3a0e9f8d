/*
 * Binds the car route card layout, whose root is a CarRouteCard, to its three required children: a
 * container, a RecyclerView and a short view. inflate builds the tree from card_ssp_car_route_card
 * and passes it to bind. bind looks each child up beneath the root and throws on the first one
 * that is missing. Callers then reach the list and the two layouts through the public fields, and
 * the root through getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.route.CarRouteCard;

public final class CardSspCarRouteCardBinding implements ViewBinding {
  @NonNull
  private final CarRouteCard rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final RecyclerView recyclerViewCarRouteCard;

  @NonNull
  public final ConstraintLayout shortView;

  private CardSspCarRouteCardBinding(@NonNull CarRouteCard rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull RecyclerView recyclerViewCarRouteCard,
      @NonNull ConstraintLayout shortView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.recyclerViewCarRouteCard = recyclerViewCarRouteCard;
    this.shortView = shortView;
  }

  @Override
  @NonNull
  public CarRouteCard getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspCarRouteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the root is added to it by hand
   * after a detached inflation.
   */
  @NonNull
  public static CardSspCarRouteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_ssp_car_route_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspCarRouteCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in the order container, list, short view. If only recyclerViewCarRouteCard
    // is absent, id holds its value at the break and the exception names it.
    missingId: {
      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewCarRouteCard;
      RecyclerView recyclerViewCarRouteCard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCarRouteCard == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a CarRouteCard; any other type
      // throws ClassCastException here.
      return new CardSspCarRouteCardBinding((CarRouteCard) rootView, cardViewContainer,
          recyclerViewCarRouteCard, shortView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
