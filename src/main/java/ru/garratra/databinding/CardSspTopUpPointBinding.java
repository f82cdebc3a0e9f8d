/*
 * Holds direct references to the child views of the top-up point card layout, whose root is a
 * TopUpPointCardView, so callers avoid repeated lookups. Both inflate overloads inflate the layout
 * and pass its root to bind, and bind can also be called on a view tree that is already inflated.
 * bind looks up every required child by resource ID in a fixed order and throws as soon as one is
 * absent, so an instance exists only when all of them were found. After construction the object
 * just hands out the references it captured.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.topuppoint.TopUpPointCardView;

/**
 * All fields are final and set once in the private constructor, so an instance can only come from
 * bind, directly or through inflate.
 */
public final class CardSspTopUpPointBinding implements ViewBinding {
  /**
   * Kept private and typed as the card view so that getRoot can return TopUpPointCardView rather
   * than a plain View.
   */
  @NonNull
  private final TopUpPointCardView rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ConstraintLayout carsharingMainView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final LinearLayout providerBlock;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View secondDivider2;

  @NonNull
  public final View secondDivider3;

  @NonNull
  public final LinearLayout shortView;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final TextView topUpFavoriteButton;

  @NonNull
  public final TextView topUpPointAddress;

  @NonNull
  public final RecyclerView topUpPointCardCommentsRecyclerView;

  @NonNull
  public final TextView topUpPointDescription;

  @NonNull
  public final TextView topUpPointDistance;

  @NonNull
  public final TextView topUpPointName;

  @NonNull
  public final TextView topUpPointPay;

  @NonNull
  public final TextView topUpPointProvider;

  @NonNull
  public final TextView topUpRouteButton;

  @NonNull
  public final TextView topUpShareButton;

  /**
   * Filled from the resource ID view_routes_list_item__first_divider, so the field name and the ID
   * spelling differ; search for the ID form when editing the layout.
   */
  @NonNull
  public final View viewRoutesListItemFirstDivider;

  /**
   * Stores the references without checking them, because bind has already rejected every null
   * before calling this constructor.
   */
  private CardSspTopUpPointBinding(@NonNull TopUpPointCardView rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull FrameLayout cardViewContainer,
      @NonNull ConstraintLayout carsharingMainView, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull LinearLayout providerBlock, @NonNull View secondDivider, @NonNull View secondDivider2,
      @NonNull View secondDivider3, @NonNull LinearLayout shortView, @NonNull View thirdDivider,
      @NonNull TextView topUpFavoriteButton, @NonNull TextView topUpPointAddress,
      @NonNull RecyclerView topUpPointCardCommentsRecyclerView,
      @NonNull TextView topUpPointDescription, @NonNull TextView topUpPointDistance,
      @NonNull TextView topUpPointName, @NonNull TextView topUpPointPay,
      @NonNull TextView topUpPointProvider, @NonNull TextView topUpRouteButton,
      @NonNull TextView topUpShareButton, @NonNull View viewRoutesListItemFirstDivider) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cardViewContainer = cardViewContainer;
    this.carsharingMainView = carsharingMainView;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.providerBlock = providerBlock;
    this.secondDivider = secondDivider;
    this.secondDivider2 = secondDivider2;
    this.secondDivider3 = secondDivider3;
    this.shortView = shortView;
    this.thirdDivider = thirdDivider;
    this.topUpFavoriteButton = topUpFavoriteButton;
    this.topUpPointAddress = topUpPointAddress;
    this.topUpPointCardCommentsRecyclerView = topUpPointCardCommentsRecyclerView;
    this.topUpPointDescription = topUpPointDescription;
    this.topUpPointDistance = topUpPointDistance;
    this.topUpPointName = topUpPointName;
    this.topUpPointPay = topUpPointPay;
    this.topUpPointProvider = topUpPointProvider;
    this.topUpRouteButton = topUpRouteButton;
    this.topUpShareButton = topUpShareButton;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
  }

  @Override
  @NonNull
  public TopUpPointCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspTopUpPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspTopUpPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root rather than the parent,
    // so bind receives the card view. The parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.card_ssp_top_up_point, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating so that root stays the card view, not the
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspTopUpPointBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and names the
    // view that was not found.
    int id;
    // The block ends only by return or by break. Any code after it therefore runs only when a
    // lookup returned null.
    missingId: {
      id = R.id.buttonsLayout;
      // findChildViewById searches the children of rootView for the ID, and its null result is the
      // only failure signal checked here.
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.carsharingMainView;
      ConstraintLayout carsharingMainView = ViewBindings.findChildViewById(rootView, id);
      if (carsharingMainView == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.providerBlock;
      LinearLayout providerBlock = ViewBindings.findChildViewById(rootView, id);
      if (providerBlock == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.secondDivider2;
      View secondDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider2 == null) {
        break missingId;
      }

      id = R.id.secondDivider3;
      View secondDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider3 == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.thirdDivider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.topUpFavoriteButton;
      TextView topUpFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (topUpFavoriteButton == null) {
        break missingId;
      }

      id = R.id.topUpPointAddress;
      TextView topUpPointAddress = ViewBindings.findChildViewById(rootView, id);
      if (topUpPointAddress == null) {
        break missingId;
      }

      id = R.id.topUpPointCardCommentsRecyclerView;
      RecyclerView topUpPointCardCommentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topUpPointCardCommentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.topUpPointDescription;
      TextView topUpPointDescription = ViewBindings.findChildViewById(rootView, id);
      if (topUpPointDescription == null) {
        break missingId;
      }

      id = R.id.topUpPointDistance;
      TextView topUpPointDistance = ViewBindings.findChildViewById(rootView, id);
      if (topUpPointDistance == null) {
        break missingId;
      }

      id = R.id.topUpPointName;
      TextView topUpPointName = ViewBindings.findChildViewById(rootView, id);
      if (topUpPointName == null) {
        break missingId;
      }

      id = R.id.topUpPointPay;
      TextView topUpPointPay = ViewBindings.findChildViewById(rootView, id);
      if (topUpPointPay == null) {
        break missingId;
      }

      id = R.id.topUpPointProvider;
      TextView topUpPointProvider = ViewBindings.findChildViewById(rootView, id);
      if (topUpPointProvider == null) {
        break missingId;
      }

      id = R.id.topUpRouteButton;
      TextView topUpRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (topUpRouteButton == null) {
        break missingId;
      }

      id = R.id.topUpShareButton;
      TextView topUpShareButton = ViewBindings.findChildViewById(rootView, id);
      if (topUpShareButton == null) {
        break missingId;
      }

      // Unlike the other lookups, this ID uses underscores and differs from the field it fills.
      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      // The cast comes only after all children were found. A root of another type therefore fails
      // here with ClassCastException, not with the missing-view message.
      return new CardSspTopUpPointBinding((TopUpPointCardView) rootView, buttonsLayout,
          cardViewContainer, carsharingMainView, imageView4, imageView5, imageView6, imageView7,
          providerBlock, secondDivider, secondDivider2, secondDivider3, shortView, thirdDivider,
          topUpFavoriteButton, topUpPointAddress, topUpPointCardCommentsRecyclerView,
          topUpPointDescription, topUpPointDistance, topUpPointName, topUpPointPay,
          topUpPointProvider, topUpRouteButton, topUpShareButton, viewRoutesListItemFirstDivider);
    }
    // Converts the numeric ID into its full resource name, of the form package:id/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no catch. If shortView were absent, the message would end in
    // id/shortView, because lookups stop at the first gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
