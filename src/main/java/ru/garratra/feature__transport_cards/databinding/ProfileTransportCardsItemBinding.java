/*
 * Wraps one transport card row, inflated from R.layout.profile___transport_cards__item, in an
 * object with typed final fields. It exposes the card image, title and number, a status icon and
 * status text, and ticket text and ticket date. Both inflate overloads build the tree and pass it
 * to bind. bind looks up seven ids in the order the fields are declared and either returns a
 * binding with every field set or throws a NullPointerException naming the first id it could not
 * find. Nothing is stored between calls, so each row keeps the binding made for its own view tree.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the profile___transport_cards__item layout.
 */
public final class ProfileTransportCardsItemBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the passed view to LinearLayout, so a row with any other root
   * class fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two of the seven views are ImageView (the card image and status icon) and the rest are
   * TextView. bind checks each type through the cast on assignment as well as checking that the id
   * is present.
   */
  @NonNull
  public final ImageView profileTransportCardsItemImage;

  @NonNull
  public final TextView profileTransportCardsItemTitle;

  @NonNull
  public final TextView profileTransportCardsItemNumber;

  @NonNull
  public final ImageView profileTransportCardsItemStatusIcon;

  @NonNull
  public final TextView profileTransportCardsItemStatusText;

  /**
   * Ticket text and ticket date are separate views, each with its own id, so both must exist in
   * the layout even when a row shows no ticket.
   */
  @NonNull
  public final TextView profileTransportCardsItemTicketText;

  @NonNull
  public final TextView profileTransportCardsItemTicketDate;

  /**
   * Private, so instances exist only after bind has found all seven views; the constructor keeps
   * them without checking them again.
   */
  private ProfileTransportCardsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView profileTransportCardsItemImage, @NonNull TextView profileTransportCardsItemTitle, @NonNull TextView profileTransportCardsItemNumber, @NonNull ImageView profileTransportCardsItemStatusIcon, @NonNull TextView profileTransportCardsItemStatusText, @NonNull TextView profileTransportCardsItemTicketText, @NonNull TextView profileTransportCardsItemTicketDate) {
    this.rootView = rootView;
    this.profileTransportCardsItemImage = profileTransportCardsItemImage;
    this.profileTransportCardsItemTitle = profileTransportCardsItemTitle;
    this.profileTransportCardsItemNumber = profileTransportCardsItemNumber;
    this.profileTransportCardsItemStatusIcon = profileTransportCardsItemStatusIcon;
    this.profileTransportCardsItemStatusText = profileTransportCardsItemStatusText;
    this.profileTransportCardsItemTicketText = profileTransportCardsItemTicketText;
    this.profileTransportCardsItemTicketDate = profileTransportCardsItemTicketDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTransportCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and is not attached; the caller adds
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTransportCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching is done below
    // with addView and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile___transport_cards__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding immediately makes a layout that lacks any bound id fail while inflating rather than
    // on first use.
    return bind(root);
  }

  @NonNull
  public static ProfileTransportCardsItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id whose view was not found.
    int id;
    missingId: {
      // Lookups run image, title, number, status icon, status text, ticket text, ticket date. If
      // the title and the date are both absent, the message names the title.
      id = R.id.profile___transport_cards__item__image;
      ImageView profileTransportCardsItemImage = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsItemImage == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__item__title;
      TextView profileTransportCardsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsItemTitle == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__item__number;
      TextView profileTransportCardsItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsItemNumber == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__item__status__icon;
      ImageView profileTransportCardsItemStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsItemStatusIcon == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__item__status__text;
      TextView profileTransportCardsItemStatusText = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsItemStatusText == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__item__ticket__text;
      TextView profileTransportCardsItemTicketText = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsItemTicketText == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__item__ticket__date;
      TextView profileTransportCardsItemTicketDate = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsItemTicketDate == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block.
      return new ProfileTransportCardsItemBinding((LinearLayout) rootView, profileTransportCardsItemImage, profileTransportCardsItemTitle, profileTransportCardsItemNumber, profileTransportCardsItemStatusIcon, profileTransportCardsItemStatusText, profileTransportCardsItemTicketText, profileTransportCardsItemTicketDate);
    }
    // Converts the failing id to its package:type/name form so the message names the missing part
    // of the row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
