/*
 * Binds the view_payment_profile_card_item_scooter layout to a FrameLayout root and four children
 * found by ID: two TextViews, one ImageView and one FrameLayout. The root is also exposed as
 * paymentCardContainer. inflate creates the views and passes the root to bind, which either
 * returns a binding whose fields are all non-null or throws naming the first missing ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPaymentProfileCardItemScooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardItemSet;

  @NonNull
  public final TextView cardItemTitle;

  @NonNull
  public final ImageView imageView12;

  /**
   * A child found by ID, distinct from paymentCardContainer, which is the root itself. Both are
   * FrameLayouts, so their types do not tell them apart.
   */
  @NonNull
  public final FrameLayout paymentCardCard;

  @NonNull
  public final FrameLayout paymentCardContainer;

  private ViewPaymentProfileCardItemScooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cardItemSet, @NonNull TextView cardItemTitle,
      @NonNull ImageView imageView12, @NonNull FrameLayout paymentCardCard,
      @NonNull FrameLayout paymentCardContainer) {
    this.rootView = rootView;
    this.cardItemSet = cardItemSet;
    this.cardItemTitle = cardItemTitle;
    this.imageView12 = imageView12;
    this.paymentCardCard = paymentCardCard;
    this.paymentCardContainer = paymentCardContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentProfileCardItemScooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentProfileCardItemScooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_payment_profile_card_item_scooter, parent, false);
    // attachToParent true with a null parent throws at addView. The root is added before bind
    // runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentProfileCardItemScooterBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookup order decides the error: with both cardItemSet and cardItemTitle absent, the
      // exception names cardItemSet, because the block stops at the first break.
      id = R.id.cardItemSet;
      TextView cardItemSet = ViewBindings.findChildViewById(rootView, id);
      if (cardItemSet == null) {
        break missingId;
      }

      id = R.id.cardItemTitle;
      TextView cardItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardItemTitle == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.paymentCardCard;
      FrameLayout paymentCardCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardCard == null) {
        break missingId;
      }

      // The container is the root, not a search result, so it needs no null check. It is taken
      // after all four lookups, so a root of the wrong class fails with ClassCastException only
      // once every child has been found.
      FrameLayout paymentCardContainer = (FrameLayout) rootView;

      return new ViewPaymentProfileCardItemScooterBinding((FrameLayout) rootView, cardItemSet,
          cardItemTitle, imageView12, paymentCardCard, paymentCardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
