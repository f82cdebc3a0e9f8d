/*
 * Wraps one inflated ticket list item and holds direct references to its block, description,
 * image, my-ticket and name views. Both inflate overloads build the view tree and end in bind,
 * which is also the entry point for a root that was inflated elsewhere. bind looks up every child
 * by id and only then builds the holder, so a half-filled binding is never returned; a missing
 * child stops construction with a NullPointerException naming that id.
 */
package ru.garratra.feature__main.databinding;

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

import ru.garratra.feature__main.R;

public final class ViewTicketsListItemBinding implements ViewBinding {
  /**
   * Root of the item layout, returned by getRoot; bind casts the passed view to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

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
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTicketsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve the root's layout params, and attaching is done by hand
    // below, so bind always receives the item root rather than the parent; with attachToParent
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.view_tickets_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTicketsListItemBinding bind(@NonNull View rootView) {
    // Leaving the missingId block reports the id of the view that was not found.
    int id;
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
      // If the image view is absent, the block is left here with id set to R.id.ticket_image, so
      // the message ends with a name like '<package>:id/ticket_image', and ticket_my_ticket and
      // ticket_name are never looked up.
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

      return new ViewTicketsListItemBinding((LinearLayout) rootView, ticketBlock, ticketDesc,
          ticketImage, ticketMyTicket, ticketName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
