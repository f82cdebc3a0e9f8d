/*
 * Binds the tickets__cppk_schedule_time__item layout, a CardView holding one text view. inflate
 * delegates to bind. bind returns the holder when tickets__cppk__schedule_time_item__tv is found
 * under the root, and otherwise throws NullPointerException with that id's resource name.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__tickets.R;

public final class TicketsCppkScheduleTimeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView ticketsCppkScheduleTimeItemTv;

  private TicketsCppkScheduleTimeItemBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView ticketsCppkScheduleTimeItemTv) {
    this.rootView = rootView;
    this.ticketsCppkScheduleTimeItemTv = ticketsCppkScheduleTimeItemTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketsCppkScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketsCppkScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is a separate addView, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tickets__cppk_schedule_time__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketsCppkScheduleTimeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tickets__cppk__schedule_time_item__tv;
      // The generic lookup is cast to MaterialTextView, so a view with this id of another class
      // throws ClassCastException here.
      MaterialTextView ticketsCppkScheduleTimeItemTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkScheduleTimeItemTv == null) {
        break missingId;
      }

      // The CardView cast comes after the lookup, so a wrong root type surfaces only once the
      // child has been found.
      return new TicketsCppkScheduleTimeItemBinding((CardView) rootView,
          ticketsCppkScheduleTimeItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
