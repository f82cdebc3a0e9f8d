/*
 * Wraps the view_tickets_list_item layout, holding a LinearLayout root and five child views in
 * final fields. Both inflate overloads inflate the tree and pass it to bind, which is the only
 * path to the private constructor. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first one absent, so an instance never carries a null view.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class ViewTicketsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the ticket_block id through findChildViewById, which skips the root itself, rather
   * than taken from the root as ViewTicketBinding does.
   */
  @NonNull
  public final LinearLayout ticketBlock;

  @NonNull
  public final TextView ticketDesc;

  @NonNull
  public final ImageView ticketImage;

  @NonNull
  public final TextView ticketMyTicket;

  @NonNull
  public final TextView ticketName;

  private ViewTicketsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ticketBlock, @NonNull TextView ticketDesc,
      @NonNull ImageView ticketImage, @NonNull TextView ticketMyTicket,
      @NonNull TextView ticketName) {
    this.rootView = rootView;
    this.ticketBlock = ticketBlock;
    this.ticketDesc = ticketDesc;
    this.ticketImage = ticketImage;
    this.ticketMyTicket = ticketMyTicket;
    this.ticketName = ticketName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTicketsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTicketsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, root is the layout's own root; it joins parent below only if
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tickets_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTicketsListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Order is ticket_block, ticket_desc, ticket_image, ticket_my_ticket, ticket_name; with
    // ticket_desc and ticket_name both absent, the message names ticket_desc.
    missingId: {
      id = R.id.ticket_block;
      LinearLayout ticketBlock = ViewBindings.findChildViewById(rootView, id);
      if (ticketBlock == null) {
        break missingId;
      }

      id = R.id.ticket_desc;
      TextView ticketDesc = ViewBindings.findChildViewById(rootView, id);
      if (ticketDesc == null) {
        break missingId;
      }

      id = R.id.ticket_image;
      ImageView ticketImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketImage == null) {
        break missingId;
      }

      id = R.id.ticket_my_ticket;
      TextView ticketMyTicket = ViewBindings.findChildViewById(rootView, id);
      if (ticketMyTicket == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = ViewBindings.findChildViewById(rootView, id);
      if (ticketName == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new ViewTicketsListItemBinding((LinearLayout) rootView, ticketBlock, ticketDesc,
          ticketImage, ticketMyTicket, ticketName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
