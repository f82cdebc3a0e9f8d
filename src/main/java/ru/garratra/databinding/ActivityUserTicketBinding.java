/*
 * Binds the activity_user_ticket layout: a list, a progress bar, and an included toolbar layout
 * wrapped in its own ViewToolbarBinding. Callers go through one of the inflate overloads, which
 * hand the root to bind. bind resolves the three children by id and throws if any of them is
 * absent.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class ActivityUserTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView myticketsList;

  @NonNull
  public final ProgressBar progressbarTicketsList;

  /**
   * Exposed as a nested binding rather than a raw view, so the toolbar's own children are reached
   * through that object.
   */
  @NonNull
  public final ViewToolbarBinding toolbarContainer;

  private ActivityUserTicketBinding(@NonNull LinearLayout rootView,
      @NonNull ListView myticketsList, @NonNull ProgressBar progressbarTicketsList,
      @NonNull ViewToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.myticketsList = myticketsList;
    this.progressbarTicketsList = progressbarTicketsList;
    this.toolbarContainer = toolbarContainer;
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
    // attachToRoot stays false so the returned view is the layout root; if attaching is asked for,
    // it happens below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_user_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTicketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.toolbarContainer;
      // Looked up as a plain View because the included root is handed on to
      // ViewToolbarBinding.bind; the null check comes first, so a missing include is reported here
      // under this id.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      ViewToolbarBinding binding_toolbarContainer = ViewToolbarBinding.bind(toolbarContainer);

      return new ActivityUserTicketBinding((LinearLayout) rootView, myticketsList,
          progressbarTicketsList, binding_toolbarContainer);
    }
    // Reached only by a break, and id still holds the id that failed. For example, a tree without
    // progressbar_tickets_list gives a message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
