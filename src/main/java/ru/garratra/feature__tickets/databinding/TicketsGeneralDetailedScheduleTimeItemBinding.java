/*
 * Binds the tickets__general_detailed_schedule_time__item layout, a CardView with a hint text view
 * and a main text view. Both inflate overloads end in bind. bind looks up the hint first and then
 * the main view, and throws NullPointerException naming the first id not found.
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

public final class TicketsGeneralDetailedScheduleTimeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView ticketsGeneralDetailedScheduleTimeItemHintTv;

  @NonNull
  public final MaterialTextView ticketsGeneralDetailedScheduleTimeItemMainTv;

  private TicketsGeneralDetailedScheduleTimeItemBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView ticketsGeneralDetailedScheduleTimeItemHintTv,
      @NonNull MaterialTextView ticketsGeneralDetailedScheduleTimeItemMainTv) {
    this.rootView = rootView;
    this.ticketsGeneralDetailedScheduleTimeItemHintTv = ticketsGeneralDetailedScheduleTimeItemHintTv;
    this.ticketsGeneralDetailedScheduleTimeItemMainTv = ticketsGeneralDetailedScheduleTimeItemMainTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketsGeneralDetailedScheduleTimeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketsGeneralDetailedScheduleTimeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; parent only supplies layout params, and attachToParent true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.tickets__general_detailed_schedule_time__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketsGeneralDetailedScheduleTimeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Hint is looked up before main, so a layout missing both reports only the hint id; the main
      // id is checked only once the hint is found.
      id = R.id.tickets__general_detailed__schedule_time_item__hint__tv;
      MaterialTextView ticketsGeneralDetailedScheduleTimeItemHintTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsGeneralDetailedScheduleTimeItemHintTv == null) {
        break missingId;
      }

      id = R.id.tickets__general_detailed__schedule_time_item__main__tv;
      // Same generic cast as the hint lookup: a view with this id that is not a MaterialTextView
      // throws ClassCastException.
      MaterialTextView ticketsGeneralDetailedScheduleTimeItemMainTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsGeneralDetailedScheduleTimeItemMainTv == null) {
        break missingId;
      }

      // The CardView cast follows both lookups, so a wrong root type is reported only when both
      // text views exist.
      return new TicketsGeneralDetailedScheduleTimeItemBinding((CardView) rootView,
          ticketsGeneralDetailedScheduleTimeItemHintTv, ticketsGeneralDetailedScheduleTimeItemMainTv);
    }
    // Example: hint present and main absent gives "Missing required view with ID: " followed by
    // the package-qualified name of tickets__general_detailed__schedule_time_item__main__tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
