/*
 * Binds the card_ssp_rating_card layout to typed fields: a container, a close icon, two CardView
 * choices, a layout and two text views. Its root must be a RatingCardView. inflate creates the
 * tree and delegates to bind. bind checks each required id in order and either builds the binding
 * or throws with the name of the first id it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.rating.RatingCardView;

public final class CardSspRatingCardBinding implements ViewBinding {
  /**
   * The card itself; getRoot returns it as RatingCardView so its own methods are reachable without
   * a cast.
   */
  @NonNull
  private final RatingCardView rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ImageView closeRating;

  @NonNull
  public final LinearLayout ratingCardLayout;

  @NonNull
  public final CardView ratingDislike;

  @NonNull
  public final CardView ratingLike;

  @NonNull
  public final ConstraintLayout ratingNotShow;

  /**
   * The field is named after the layout id textView5, since binding fields mirror ids.
   */
  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  private CardSspRatingCardBinding(@NonNull RatingCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull ImageView closeRating,
      @NonNull LinearLayout ratingCardLayout, @NonNull CardView ratingDislike,
      @NonNull CardView ratingLike, @NonNull ConstraintLayout ratingNotShow,
      @NonNull TextView textView5, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.closeRating = closeRating;
    this.ratingCardLayout = ratingCardLayout;
    this.ratingDislike = ratingDislike;
    this.ratingLike = ratingLike;
    this.ratingNotShow = ratingNotShow;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public RatingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspRatingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspRatingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the card, then adds it to parent by hand.
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.card_ssp_rating_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspRatingCardBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which id failed.
    int id;
    // Any null lookup exits to the throw below; the checks stop at the first absent id in the
    // order shown.
    missingId: {
      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.closeRating;
      ImageView closeRating = ViewBindings.findChildViewById(rootView, id);
      if (closeRating == null) {
        break missingId;
      }

      id = R.id.ratingCardLayout;
      LinearLayout ratingCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingCardLayout == null) {
        break missingId;
      }

      id = R.id.ratingDislike;
      CardView ratingDislike = ViewBindings.findChildViewById(rootView, id);
      if (ratingDislike == null) {
        break missingId;
      }

      id = R.id.ratingLike;
      CardView ratingLike = ViewBindings.findChildViewById(rootView, id);
      if (ratingLike == null) {
        break missingId;
      }

      id = R.id.ratingNotShow;
      ConstraintLayout ratingNotShow = ViewBindings.findChildViewById(rootView, id);
      if (ratingNotShow == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only when all eight children were found. The cast fails with a ClassCastException
      // if the root is not a RatingCardView.
      return new CardSspRatingCardBinding((RatingCardView) rootView, cardViewContainer, closeRating,
          ratingCardLayout, ratingDislike, ratingLike, ratingNotShow, textView5, textView6);
    }
    // Looks up the full resource name of the failing id so the NullPointerException message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
