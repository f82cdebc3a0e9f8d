/*
 * Wraps the view_ticket layout: a LinearLayout root that is itself exposed as ticketBlock, with a
 * RelativeLayout button and two TextViews. The inflate overloads build the tree and hand it to
 * bind, the only caller of the private constructor. bind throws a NullPointerException naming the
 * first child id it cannot find, so every field is non-null once an instance exists.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind takes the root itself, so this is the same object as rootView.
   */
  @NonNull
  public final LinearLayout ticketBlock;

  @NonNull
  public final RelativeLayout ticketBtn;

  @NonNull
  public final TextView ticketName;

  @NonNull
  public final TextView ticketTextview;

  private ViewTicketBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ticketBlock,
      @NonNull RelativeLayout ticketBtn, @NonNull TextView ticketName,
      @NonNull TextView ticketTextview) {
    this.rootView = rootView;
    this.ticketBlock = ticketBlock;
    this.ticketBtn = ticketBtn;
    this.ticketName = ticketName;
    this.ticketTextview = ticketTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. The view is attached below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTicketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The cast happens first, so a root that is not a LinearLayout fails with ClassCastException
      // before any id check.
      LinearLayout ticketBlock = (LinearLayout) rootView;

      // The ids use underscore names, so a missing button is reported as ticket_btn in the
      // message.
      id = R.id.ticket_btn;
      RelativeLayout ticketBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketBtn == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = ViewBindings.findChildViewById(rootView, id);
      if (ticketName == null) {
        break missingId;
      }

      id = R.id.ticket_textview;
      TextView ticketTextview = ViewBindings.findChildViewById(rootView, id);
      if (ticketTextview == null) {
        break missingId;
      }

      return new ViewTicketBinding((LinearLayout) rootView, ticketBlock, ticketBtn, ticketName,
          ticketTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
