/*
 * Gives typed access to the seven TextViews of a single operation row whose root is a
 * LinearLayout. The inflate overloads create the row from the layout resource and pass its root to
 * bind. bind resolves the children by id in the order card, date, price, status, ticket, time,
 * title, and returns a populated instance only if all seven exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id it could not resolve. Every
 * field is final and set only by the private constructor, so an instance never changes after bind
 * returns it.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___history__operations__item layout.
 */
public final class TransportCardsHistoryOperationsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView transportCardsOperationsItemCard;

  @NonNull
  public final TextView transportCardsOperationsItemDate;

  @NonNull
  public final TextView transportCardsOperationsItemPrice;

  @NonNull
  public final TextView transportCardsOperationsItemStatus;

  @NonNull
  public final TextView transportCardsOperationsItemTicket;

  @NonNull
  public final TextView transportCardsOperationsItemTime;

  @NonNull
  public final TextView transportCardsOperationsItemTitle;

  /**
   * Reached only from bind, after every argument has been found, so the NonNull fields hold no
   * nulls.
   */
  private TransportCardsHistoryOperationsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView transportCardsOperationsItemCard, @NonNull TextView transportCardsOperationsItemDate, @NonNull TextView transportCardsOperationsItemPrice, @NonNull TextView transportCardsOperationsItemStatus, @NonNull TextView transportCardsOperationsItemTicket, @NonNull TextView transportCardsOperationsItemTime, @NonNull TextView transportCardsOperationsItemTitle) {
    this.rootView = rootView;
    this.transportCardsOperationsItemCard = transportCardsOperationsItemCard;
    this.transportCardsOperationsItemDate = transportCardsOperationsItemDate;
    this.transportCardsOperationsItemPrice = transportCardsOperationsItemPrice;
    this.transportCardsOperationsItemStatus = transportCardsOperationsItemStatus;
    this.transportCardsOperationsItemTicket = transportCardsOperationsItemTicket;
    this.transportCardsOperationsItemTime = transportCardsOperationsItemTime;
    this.transportCardsOperationsItemTitle = transportCardsOperationsItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsHistoryOperationsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout parameters for the root from its
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsHistoryOperationsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always declines attachment, so the row is added to parent at most once, in the
    // branch below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.transport_cards___history__operations__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsHistoryOperationsItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out here with id left at that lookup's value; for
    // example, if card, date and price are found but status is not, id holds the status id and the
    // message names it.
    missingId: {
      id = R.id.transport_cards___operations__item__card;
      TextView transportCardsOperationsItemCard = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsOperationsItemCard == null) {
        break missingId;
      }

      id = R.id.transport_cards___operations__item__date;
      TextView transportCardsOperationsItemDate = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsOperationsItemDate == null) {
        break missingId;
      }

      id = R.id.transport_cards___operations__item__price;
      TextView transportCardsOperationsItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsOperationsItemPrice == null) {
        break missingId;
      }

      id = R.id.transport_cards___operations__item__status;
      TextView transportCardsOperationsItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsOperationsItemStatus == null) {
        break missingId;
      }

      id = R.id.transport_cards___operations__item__ticket;
      TextView transportCardsOperationsItemTicket = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsOperationsItemTicket == null) {
        break missingId;
      }

      id = R.id.transport_cards___operations__item__time;
      TextView transportCardsOperationsItemTime = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsOperationsItemTime == null) {
        break missingId;
      }

      id = R.id.transport_cards___operations__item__title;
      TextView transportCardsOperationsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsOperationsItemTitle == null) {
        break missingId;
      }

      // The cast needs the passed root to be a LinearLayout itself; the lookups only searched its
      // descendants.
      return new TransportCardsHistoryOperationsItemBinding((LinearLayout) rootView, transportCardsOperationsItemCard, transportCardsOperationsItemDate, transportCardsOperationsItemPrice, transportCardsOperationsItemStatus, transportCardsOperationsItemTicket, transportCardsOperationsItemTime, transportCardsOperationsItemTitle);
    }
    // getResourceName maps the numeric id to a full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
