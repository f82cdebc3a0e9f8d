/*
 * Gives typed access to the children of a schedule layout whose root is a ConstraintLayout: a
 * RecyclerView list, a hint block, real-time lists, a MessagesView and several texts and images.
 * inflate creates the layout and passes the root to bind. bind looks up fourteen child views by id
 * in a fixed order. It either returns a binding holding all of them or throws with the name of the
 * first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.ui.messages.MessagesView;

public final class NewScheduleFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeScheduleHintButton;

  @NonNull
  public final TextView currentDaySchedule;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final LinearLayout infoContainer;

  /**
   * Typed as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final MessagesView messageView;

  /**
   * Field names are camel-cased from the ids: this one comes from R.id.new_transport_schedule, and
   * scheduleEmptyText from R.id.schedule_empty_text.
   */
  @NonNull
  public final RecyclerView newTransportSchedule;

  @NonNull
  public final LinearLayout realTimeBlock;

  @NonNull
  public final LinearLayout realTimeLinearList;

  @NonNull
  public final TextView scheduleEmptyText;

  @NonNull
  public final LinearLayout scheduleHint;

  @NonNull
  public final NestedScrollView scrollView6;

  @NonNull
  public final ConstraintLayout sheduleSelect;

  @NonNull
  public final TextView textView;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view.
   */
  private NewScheduleFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeScheduleHintButton, @NonNull TextView currentDaySchedule,
      @NonNull ImageView imageView10, @NonNull LinearLayout infoContainer, @NonNull View line,
      @NonNull MessagesView messageView, @NonNull RecyclerView newTransportSchedule,
      @NonNull LinearLayout realTimeBlock, @NonNull LinearLayout realTimeLinearList,
      @NonNull TextView scheduleEmptyText, @NonNull LinearLayout scheduleHint,
      @NonNull NestedScrollView scrollView6, @NonNull ConstraintLayout sheduleSelect,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.closeScheduleHintButton = closeScheduleHintButton;
    this.currentDaySchedule = currentDaySchedule;
    this.imageView10 = imageView10;
    this.infoContainer = infoContainer;
    this.line = line;
    this.messageView = messageView;
    this.newTransportSchedule = newTransportSchedule;
    this.realTimeBlock = realTimeBlock;
    this.realTimeLinearList = realTimeLinearList;
    this.scheduleEmptyText = scheduleEmptyText;
    this.scheduleHint = scheduleHint;
    this.scrollView6 = scrollView6;
    this.sheduleSelect = sheduleSelect;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewScheduleFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewScheduleFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the root view, not the parent, comes back for bind; a
    // non-null parent only supplies layout params, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.new_schedule_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewScheduleFragmentLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each null lookup breaks out of this block with id still set to the failed id, which the code
    // below turns into the error message.
    missingId: {
      id = R.id.closeScheduleHintButton;
      ImageView closeScheduleHintButton = ViewBindings.findChildViewById(rootView, id);
      if (closeScheduleHintButton == null) {
        break missingId;
      }

      id = R.id.currentDaySchedule;
      TextView currentDaySchedule = ViewBindings.findChildViewById(rootView, id);
      if (currentDaySchedule == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.messageView;
      // Assigned to the MessagesView type, so a view with this id of a different class fails with
      // ClassCastException instead of returning null.
      MessagesView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.new_transport_schedule;
      RecyclerView newTransportSchedule = ViewBindings.findChildViewById(rootView, id);
      if (newTransportSchedule == null) {
        break missingId;
      }

      id = R.id.realTimeBlock;
      LinearLayout realTimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (realTimeBlock == null) {
        break missingId;
      }

      id = R.id.realTimeLinearList;
      LinearLayout realTimeLinearList = ViewBindings.findChildViewById(rootView, id);
      if (realTimeLinearList == null) {
        break missingId;
      }

      id = R.id.schedule_empty_text;
      TextView scheduleEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEmptyText == null) {
        break missingId;
      }

      id = R.id.scheduleHint;
      LinearLayout scheduleHint = ViewBindings.findChildViewById(rootView, id);
      if (scheduleHint == null) {
        break missingId;
      }

      id = R.id.scrollView6;
      NestedScrollView scrollView6 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView6 == null) {
        break missingId;
      }

      id = R.id.sheduleSelect;
      ConstraintLayout sheduleSelect = ViewBindings.findChildViewById(rootView, id);
      if (sheduleSelect == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws, even when all children
      // were found.
      return new NewScheduleFragmentLayoutBinding((ConstraintLayout) rootView,
          closeScheduleHintButton, currentDaySchedule, imageView10, infoContainer, line,
          messageView, newTransportSchedule, realTimeBlock, realTimeLinearList, scheduleEmptyText,
          scheduleHint, scrollView6, sheduleSelect, textView);
    }
    // getResourceName gives the full package:id/name form of the id whose lookup failed, so the
    // exception names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
