/*
 * Binds the transport-cards dashboard item to typed fields. Its ConstraintLayout root holds a
 * title, a spacer, a RecyclerView of cards, a show-more button, and an add-card CardView with
 * title, subtitle and link texts. Both inflate overloads hand their root to bind. bind finds all
 * eight children by ID in a fixed order and builds the binding only when none is missing.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainMapDashboardItemTransportCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The add-card CardView and its three text views are each found by their own ID from the root,
   * so bind does not depend on which of them is nested inside the card.
   */
  @NonNull
  public final CardView addCardContainer;

  @NonNull
  public final MaterialTextView addCardLink;

  @NonNull
  public final MaterialTextView addCardSubtitle;

  @NonNull
  public final MaterialTextView addCardTitle;

  @NonNull
  public final MaterialButton showMore;

  /**
   * Typed as plain View, so bind accepts any widget class the layout uses for this ID.
   */
  @NonNull
  public final View spaceAfterTitle;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final RecyclerView transportCards;

  private MainMapDashboardItemTransportCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addCardContainer, @NonNull MaterialTextView addCardLink,
      @NonNull MaterialTextView addCardSubtitle, @NonNull MaterialTextView addCardTitle,
      @NonNull MaterialButton showMore, @NonNull View spaceAfterTitle,
      @NonNull MaterialTextView title, @NonNull RecyclerView transportCards) {
    this.rootView = rootView;
    this.addCardContainer = addCardContainer;
    this.addCardLink = addCardLink;
    this.addCardSubtitle = addCardSubtitle;
    this.addCardTitle = addCardTitle;
    this.showMore = showMore;
    this.spaceAfterTitle = spaceAfterTitle;
    this.title = title;
    this.transportCards = transportCards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardItemTransportCardsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardItemTransportCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens in addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main__map___dashboard__item__transport_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardItemTransportCardsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run addCardContainer, addCardLink, addCardSubtitle, addCardTitle, showMore,
    // space_after_title, title, transportCards. id holds the ID being tried, so the first absent
    // view ends the block and is the one named. For example, if only title and transportCards are
    // missing, the message names title.
    missingId: {
      id = R.id.addCardContainer;
      CardView addCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (addCardContainer == null) {
        break missingId;
      }

      id = R.id.addCardLink;
      MaterialTextView addCardLink = ViewBindings.findChildViewById(rootView, id);
      if (addCardLink == null) {
        break missingId;
      }

      id = R.id.addCardSubtitle;
      MaterialTextView addCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addCardSubtitle == null) {
        break missingId;
      }

      id = R.id.addCardTitle;
      MaterialTextView addCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (addCardTitle == null) {
        break missingId;
      }

      id = R.id.showMore;
      MaterialButton showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.space_after_title;
      View spaceAfterTitle = ViewBindings.findChildViewById(rootView, id);
      if (spaceAfterTitle == null) {
        break missingId;
      }

      // title and showMore reuse IDs from other dashboard layouts, but lookups stay under this
      // rootView, so those views cannot be confused.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transportCards;
      RecyclerView transportCards = ViewBindings.findChildViewById(rootView, id);
      if (transportCards == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight lookups succeed; a root of another
      // type then fails with ClassCastException.
      return new MainMapDashboardItemTransportCardsBinding((ConstraintLayout) rootView, addCardContainer,
          addCardLink, addCardSubtitle, addCardTitle, showMore, spaceAfterTitle, title,
          transportCards);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
