/*
 * Binds the favorite type chooser card: a ChooseFavoriteTypeCardView root with a container, a
 * short LinearLayout and three text buttons for home, work and other. inflate builds the tree from
 * card_ssp_choose_favorite_type and hands it to bind. bind finds the five children beneath the
 * root in a fixed order and throws on the first one that is missing. Callers then reach the
 * buttons and layouts through the public fields.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.favorites.ChooseFavoriteTypeCardView;

public final class CardSspChooseFavoriteTypeBinding implements ViewBinding {
  @NonNull
  private final ChooseFavoriteTypeCardView rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final TextView homeButton;

  @NonNull
  public final TextView otherButton;

  /**
   * Typed LinearLayout here but ConstraintLayout in the bus terminal and car route bindings, so
   * across these cards the shortView fields share only their common ViewGroup type.
   */
  @NonNull
  public final LinearLayout shortView;

  @NonNull
  public final TextView workButton;

  private CardSspChooseFavoriteTypeBinding(@NonNull ChooseFavoriteTypeCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull TextView homeButton,
      @NonNull TextView otherButton, @NonNull LinearLayout shortView,
      @NonNull TextView workButton) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.homeButton = homeButton;
    this.otherButton = otherButton;
    this.shortView = shortView;
    this.workButton = workButton;
  }

  @Override
  @NonNull
  public ChooseFavoriteTypeCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspChooseFavoriteTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is inflated detached and added
   * afterwards.
   */
  @NonNull
  public static CardSspChooseFavoriteTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_ssp_choose_favorite_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspChooseFavoriteTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order fixes which id is reported. If both homeButton and workButton were absent,
    // the break happens at homeButton and only that view appears in the exception.
    missingId: {
      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.homeButton;
      TextView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.otherButton;
      TextView otherButton = ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.workButton;
      TextView workButton = ViewBindings.findChildViewById(rootView, id);
      if (workButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a
      // ChooseFavoriteTypeCardView.
      return new CardSspChooseFavoriteTypeBinding((ChooseFavoriteTypeCardView) rootView,
          cardViewContainer, homeButton, otherButton, shortView, workButton);
    }
    // getResourceName gives the full name of the missing id, so the message ends in
    // package:id/homeButton style text rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
