/*
 * Gives typed access to one trip row: an ImageView and five TextViews under a LinearLayout root.
 * The inflate overloads create the row from the layout resource and hand its root to bind. bind
 * finds the children by id in the order icon, title, card, ticket, date, time and returns a
 * populated instance. If any lookup fails, bind throws a NullPointerException carrying the
 * resource name of that id, and no instance is made. Every field is final and set once by the
 * private constructor.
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
 * View binding for the transport_cards___history__trips__item layout.
 */
public final class TransportCardsHistoryTripsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only non-text view in the row; bind looks it up first.
   */
  @NonNull
  public final ImageView transportCardsHistoryTripsItemIcon;

  @NonNull
  public final TextView transportCardsHistoryTripsItemTitle;

  @NonNull
  public final TextView transportCardsHistoryTripsItemCard;

  @NonNull
  public final TextView transportCardsHistoryTripsItemTicket;

  @NonNull
  public final TextView transportCardsHistoryTripsItemDate;

  @NonNull
  public final TextView transportCardsHistoryTripsItemTime;

  /**
   * Private, so each instance comes from bind after all six children were found.
   */
  private TransportCardsHistoryTripsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView transportCardsHistoryTripsItemIcon, @NonNull TextView transportCardsHistoryTripsItemTitle, @NonNull TextView transportCardsHistoryTripsItemCard, @NonNull TextView transportCardsHistoryTripsItemTicket, @NonNull TextView transportCardsHistoryTripsItemDate, @NonNull TextView transportCardsHistoryTripsItemTime) {
    this.rootView = rootView;
    this.transportCardsHistoryTripsItemIcon = transportCardsHistoryTripsItemIcon;
    this.transportCardsHistoryTripsItemTitle = transportCardsHistoryTripsItemTitle;
    this.transportCardsHistoryTripsItemCard = transportCardsHistoryTripsItemCard;
    this.transportCardsHistoryTripsItemTicket = transportCardsHistoryTripsItemTicket;
    this.transportCardsHistoryTripsItemDate = transportCardsHistoryTripsItemDate;
    this.transportCardsHistoryTripsItemTime = transportCardsHistoryTripsItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsHistoryTripsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater sets no layout parameters on the root from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsHistoryTripsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is declined here and done below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.transport_cards___history__trips__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsHistoryTripsItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the constructor with id left at the failing lookup; for example, a
    // row lacking only the date view leaves id at the date id, after icon, title, card and ticket
    // were found.
    missingId: {
      id = R.id.transport_cards___history__trips__item__icon;
      ImageView transportCardsHistoryTripsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryTripsItemIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__trips__item__title;
      TextView transportCardsHistoryTripsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryTripsItemTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__trips__item__card;
      TextView transportCardsHistoryTripsItemCard = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryTripsItemCard == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__trips__item__ticket;
      TextView transportCardsHistoryTripsItemTicket = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryTripsItemTicket == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__trips__item__date;
      TextView transportCardsHistoryTripsItemDate = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryTripsItemDate == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__trips__item__time;
      TextView transportCardsHistoryTripsItemTime = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryTripsItemTime == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast; the lookups above only searched its
      // descendants.
      return new TransportCardsHistoryTripsItemBinding((LinearLayout) rootView, transportCardsHistoryTripsItemIcon, transportCardsHistoryTripsItemTitle, transportCardsHistoryTripsItemCard, transportCardsHistoryTripsItemTicket, transportCardsHistoryTripsItemDate, transportCardsHistoryTripsItemTime);
    }
    // The numeric id is turned into a package:type/entry name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
