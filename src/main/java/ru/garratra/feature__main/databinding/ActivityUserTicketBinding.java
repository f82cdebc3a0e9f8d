/*
 * Gives typed access to the LinearLayout root of activity_user_ticket, a ListView and a
 * ProgressBar. inflate builds the tree and hands it to bind, which resolves mytickets_list and
 * then progressbar_tickets_list below the root, and throws with the resource name of the first one
 * it cannot find.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ActivityUserTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView myticketsList;

  @NonNull
  public final ProgressBar progressbarTicketsList;

  /**
   * Private, so bind is the only place instances are created; both views have already been checked
   * as non-null there.
   */
  private ActivityUserTicketBinding(@NonNull LinearLayout rootView,
      @NonNull ListView myticketsList, @NonNull ProgressBar progressbarTicketsList) {
    this.rootView = rootView;
    this.myticketsList = myticketsList;
    this.progressbarTicketsList = progressbarTicketsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the inflated root is returned, and it is added to
    // parent manually; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTicketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message below.
    int id;
    missingId: {
      // Checked first, so if both ids are missing the error names mytickets_list.
      id = R.id.mytickets_list;
      ListView myticketsList = ViewBindings.findChildViewById(rootView, id);
      if (myticketsList == null) {
        break missingId;
      }

      id = R.id.progressbar_tickets_list;
      ProgressBar progressbarTicketsList = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTicketsList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws a ClassCastException after
      // both views were found.
      return new ActivityUserTicketBinding((LinearLayout) rootView, myticketsList,
          progressbarTicketsList);
    }
    // For a missing progress bar the message ends in
    // ru.garratra.feature__main:id/progressbar_tickets_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
