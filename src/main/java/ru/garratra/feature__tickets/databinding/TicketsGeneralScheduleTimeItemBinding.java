/*
 * Binds the tickets__general_schedule_time__item layout, a CardView root with a single text view.
 * inflate goes through bind. bind either returns the holder with both references set or throws
 * NullPointerException naming the missing text view id.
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

public final class TicketsGeneralScheduleTimeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView ticketsGeneralScheduleTimeItemTv;

  private TicketsGeneralScheduleTimeItemBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView ticketsGeneralScheduleTimeItemTv) {
    this.rootView = rootView;
    this.ticketsGeneralScheduleTimeItemTv = ticketsGeneralScheduleTimeItemTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketsGeneralScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketsGeneralScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; the separate addView requires parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tickets__general_schedule_time__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketsGeneralScheduleTimeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Searched below the root only, so the CardView itself is never matched by this id; a
      // non-MaterialTextView with it throws ClassCastException.
      id = R.id.tickets__general__schedule_time_item__tv;
      MaterialTextView ticketsGeneralScheduleTimeItemTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsGeneralScheduleTimeItemTv == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root of the wrong class fails here only once the
      // text view is found.
      return new TicketsGeneralScheduleTimeItemBinding((CardView) rootView,
          ticketsGeneralScheduleTimeItemTv);
    }
    // getResourceName gives the package-qualified form, so the message reads "Missing required
    // view with ID: " plus package:id/tickets__general__schedule_time_item__tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
