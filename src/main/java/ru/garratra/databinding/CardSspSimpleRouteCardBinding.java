/*
 * Binds the simple route card layout to seven typed child views: the distance and time texts, the
 * co2Eco text and its co2EcoDivider, the go button and two containers. inflate creates the tree
 * and passes it to bind. bind, which can also be called on an existing tree, resolves each child
 * by id before the private constructor stores them.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.route.SimpleRouteCard;

public final class CardSspSimpleRouteCardBinding implements ViewBinding {
  @NonNull
  private final SimpleRouteCard rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final TextView co2Eco;

  /**
   * Declared as View, so whatever element class the layout uses for this id is accepted without a
   * ClassCastException.
   */
  @NonNull
  public final View co2EcoDivider;

  @NonNull
  public final ConstraintLayout shortView;

  @NonNull
  public final TextView simpleRouteCardDistance;

  @NonNull
  public final Button simpleRouteCardGoButton;

  @NonNull
  public final TextView simpleRouteCardTime;

  /**
   * Private; bind is the only caller, and it passes the arguments only after all seven have been
   * found non-null.
   */
  private CardSspSimpleRouteCardBinding(@NonNull SimpleRouteCard rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull TextView co2Eco,
      @NonNull View co2EcoDivider, @NonNull ConstraintLayout shortView,
      @NonNull TextView simpleRouteCardDistance, @NonNull Button simpleRouteCardGoButton,
      @NonNull TextView simpleRouteCardTime) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.co2Eco = co2Eco;
    this.co2EcoDivider = co2EcoDivider;
    this.shortView = shortView;
    this.simpleRouteCardDistance = simpleRouteCardDistance;
    this.simpleRouteCardGoButton = simpleRouteCardGoButton;
    this.simpleRouteCardTime = simpleRouteCardTime;
  }

  @Override
  @NonNull
  public SimpleRouteCard getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater drops the root element's layout parameters, so they must be
   * supplied when the card is later added somewhere.
   */
  @NonNull
  public static CardSspSimpleRouteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspSimpleRouteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the card root. The parent only shapes the
    // layout parameters; attaching happens on the next lines, which require a non-null parent.
    View root = inflater.inflate(R.layout.card_ssp_simple_route_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspSimpleRouteCardBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id naming the missing view. For example, a layout lacking
    // simpleRouteCardGoButton passes five checks and leaves the block with id equal to that
    // button's id.
    missingId: {
      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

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

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.simpleRouteCardDistance;
      TextView simpleRouteCardDistance = ViewBindings.findChildViewById(rootView, id);
      if (simpleRouteCardDistance == null) {
        break missingId;
      }

      id = R.id.simpleRouteCardGoButton;
      Button simpleRouteCardGoButton = ViewBindings.findChildViewById(rootView, id);
      if (simpleRouteCardGoButton == null) {
        break missingId;
      }

      id = R.id.simpleRouteCardTime;
      TextView simpleRouteCardTime = ViewBindings.findChildViewById(rootView, id);
      if (simpleRouteCardTime == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a SimpleRouteCard or a subclass.
      return new CardSspSimpleRouteCardBinding((SimpleRouteCard) rootView, cardViewContainer, co2Eco,
          co2EcoDivider, shortView, simpleRouteCardDistance, simpleRouteCardGoButton,
          simpleRouteCardTime);
    }
    // Produces a message such as "Missing required view with ID:
    // ru.garratra:id/simpleRouteCardGoButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
