/*
 * Gives typed access to a LinearLayout row with four TextViews: a sum view and three views looked
 * up under ticket_item ids for date, subtitle and title. The inflate overloads build the row and
 * pass its root to bind. bind checks the four ids in the order sum, date, subtitle, title, and
 * either returns a populated instance or throws naming the first id it could not find.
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
 * View binding for the transport_cards___nfc_read__result__balance_item layout.
 */
public final class TransportCardsNfcReadResultBalanceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView transportCardsNfcReadResultBalanceItemSum;

  /**
   * Looked up under the ticket_item date id, so this layout must define that id for bind to
   * succeed.
   */
  @NonNull
  public final TextView transportCardsNfcReadResultTicketItemDate;

  @NonNull
  public final TextView transportCardsNfcReadResultTicketItemSubtitle;

  @NonNull
  public final TextView transportCardsNfcReadResultTicketItemTitle;

  /**
   * Private, reached only from bind once all four views have been found.
   */
  private TransportCardsNfcReadResultBalanceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView transportCardsNfcReadResultBalanceItemSum, @NonNull TextView transportCardsNfcReadResultTicketItemDate, @NonNull TextView transportCardsNfcReadResultTicketItemSubtitle, @NonNull TextView transportCardsNfcReadResultTicketItemTitle) {
    this.rootView = rootView;
    this.transportCardsNfcReadResultBalanceItemSum = transportCardsNfcReadResultBalanceItemSum;
    this.transportCardsNfcReadResultTicketItemDate = transportCardsNfcReadResultTicketItemDate;
    this.transportCardsNfcReadResultTicketItemSubtitle = transportCardsNfcReadResultTicketItemSubtitle;
    this.transportCardsNfcReadResultTicketItemTitle = transportCardsNfcReadResultTicketItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsNfcReadResultBalanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static TransportCardsNfcReadResultBalanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always declined during inflation so the root is added at most once, by the
    // branch below.
    View root = inflater.inflate(R.layout.transport_cards___nfc_read__result__balance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsNfcReadResultBalanceItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id at its current value; if sum and date exist but subtitle
    // does not, id holds the subtitle id when the block exits.
    missingId: {
      id = R.id.transport_cards___nfc_read__result__balance_item__sum;
      TextView transportCardsNfcReadResultBalanceItemSum = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsNfcReadResultBalanceItemSum == null) {
        break missingId;
      }

      id = R.id.transport_cards___nfc_read__result__ticket_item__date;
      TextView transportCardsNfcReadResultTicketItemDate = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsNfcReadResultTicketItemDate == null) {
        break missingId;
      }

      id = R.id.transport_cards___nfc_read__result__ticket_item__subtitle;
      TextView transportCardsNfcReadResultTicketItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsNfcReadResultTicketItemSubtitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___nfc_read__result__ticket_item__title;
      TextView transportCardsNfcReadResultTicketItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsNfcReadResultTicketItemTitle == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout.
      return new TransportCardsNfcReadResultBalanceItemBinding((LinearLayout) rootView, transportCardsNfcReadResultBalanceItemSum, transportCardsNfcReadResultTicketItemDate, transportCardsNfcReadResultTicketItemSubtitle, transportCardsNfcReadResultTicketItemTitle);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
