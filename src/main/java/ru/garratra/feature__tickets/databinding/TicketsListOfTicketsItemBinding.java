/*
 * Wraps one ticket list card, inflated from R.layout.tickets__list_of_tickets__item, in an object
 * with typed final fields for its seven child views. Both inflate overloads build the view tree
 * and pass it to bind. bind looks the children up by id in a fixed order and hands them, with the
 * LinearLayout root, to the private constructor. A call either returns a binding with every field
 * set or throws a NullPointerException naming the first id it could not find. Nothing is cached,
 * so each call yields a new object tied to the views it was given.
 */
package ru.garratra.feature__tickets.databinding;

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

import ru.garratra.feature__tickets.R;

/**
 * View binding for the tickets__list_of_tickets__item layout.
 */
public final class TicketsListOfTicketsItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a layout with any other
   * root class fails with a ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the six view fields below are assigned once in the constructor and are never null,
   * because bind only constructs after every lookup has returned a view.
   */
  @NonNull
  public final TextView ticketsRvItemCardBottomExpireText;

  @NonNull
  public final TextView ticketsRvItemCardBottomFromText;

  @NonNull
  public final TextView ticketsRvItemCardBottomHintText;

  @NonNull
  public final TextView ticketsRvItemCardBottomToText;

  @NonNull
  public final TextView ticketsRvItemCardHeader;

  @NonNull
  public final ImageView ticketsRvItemCardHeaderIcon;

  @NonNull
  public final TextView ticketsRvItemCardHeaderText;

  /**
   * Private, so instances come only from bind after all seven lookups have succeeded; the
   * constructor stores the views without checking them again.
   */
  private TicketsListOfTicketsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView ticketsRvItemCardBottomExpireText, @NonNull TextView ticketsRvItemCardBottomFromText, @NonNull TextView ticketsRvItemCardBottomHintText, @NonNull TextView ticketsRvItemCardBottomToText, @NonNull TextView ticketsRvItemCardHeader, @NonNull ImageView ticketsRvItemCardHeaderIcon, @NonNull TextView ticketsRvItemCardHeaderText) {
    this.rootView = rootView;
    this.ticketsRvItemCardBottomExpireText = ticketsRvItemCardBottomExpireText;
    this.ticketsRvItemCardBottomFromText = ticketsRvItemCardBottomFromText;
    this.ticketsRvItemCardBottomHintText = ticketsRvItemCardBottomHintText;
    this.ticketsRvItemCardBottomToText = ticketsRvItemCardBottomToText;
    this.ticketsRvItemCardHeader = ticketsRvItemCardHeader;
    this.ticketsRvItemCardHeaderIcon = ticketsRvItemCardHeaderIcon;
    this.ticketsRvItemCardHeaderText = ticketsRvItemCardHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketsListOfTicketsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached; the
    // caller has to add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketsListOfTicketsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params for the root.
    // Attaching happens just below through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tickets__list_of_tickets__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Running the lookups on the fresh tree makes a layout that lacks any bound id fail at
    // inflation time rather than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static TicketsListOfTicketsItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup returns null and the labeled block is left, it
    // still holds the id that was missing. If several ids are absent, the message names the first
    // one in this order.
    int id;
    missingId: {
      id = R.id.tickets__rv_item__card_bottom__expire_text;
      // The generic result is cast to the declared type. A view of another class under this id
      // throws ClassCastException instead of reaching the missing-id path.
      TextView ticketsRvItemCardBottomExpireText = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemCardBottomExpireText == null) {
        break missingId;
      }

      id = R.id.tickets__rv_item__card_bottom__from__text;
      TextView ticketsRvItemCardBottomFromText = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemCardBottomFromText == null) {
        break missingId;
      }

      id = R.id.tickets__rv_item__card_bottom__hint_text;
      TextView ticketsRvItemCardBottomHintText = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemCardBottomHintText == null) {
        break missingId;
      }

      id = R.id.tickets__rv_item__card_bottom__to__text;
      TextView ticketsRvItemCardBottomToText = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemCardBottomToText == null) {
        break missingId;
      }

      id = R.id.tickets__rv_item__card_header;
      TextView ticketsRvItemCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemCardHeader == null) {
        break missingId;
      }

      id = R.id.tickets__rv_item__card_header__icon;
      ImageView ticketsRvItemCardHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemCardHeaderIcon == null) {
        break missingId;
      }

      id = R.id.tickets__rv_item__card_header__text;
      TextView ticketsRvItemCardHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRvItemCardHeaderText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; any break skips this return.
      return new TicketsListOfTicketsItemBinding((LinearLayout) rootView, ticketsRvItemCardBottomExpireText, ticketsRvItemCardBottomFromText, ticketsRvItemCardBottomHintText, ticketsRvItemCardBottomToText, ticketsRvItemCardHeader, ticketsRvItemCardHeaderIcon, ticketsRvItemCardHeaderText);
    }
    // Turns the int id into its package:type/name resource name, so the exception text names the
    // view the layout lacks, for example the header icon id if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
