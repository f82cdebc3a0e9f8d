/*
 * Gives typed access to the recent_msg_fragment layout, whose root is a RelativeLayout rather than
 * the ConstraintLayout used by the other bindings. The root holds a RecyclerView, a CardView, a
 * TextView, a LinearLayout and a SwipeRefreshLayout. Both inflate methods end in bind, which looks
 * each child up by id and either builds the binding or throws naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class RecentMsgFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot, which is typed RelativeLayout, so callers get RelativeLayout methods
   * without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView itemsRecycleView;

  @NonNull
  public final CardView newMessageBtn;

  @NonNull
  public final TextView newMessageText;

  @NonNull
  public final LinearLayout noMessagesLayout;

  /**
   * Looked up as a child of the root. The RelativeLayout sits above the refresh layout rather than
   * being it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefreshLayout;

  private RecentMsgFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView itemsRecycleView, @NonNull CardView newMessageBtn,
      @NonNull TextView newMessageText, @NonNull LinearLayout noMessagesLayout,
      @NonNull SwipeRefreshLayout swipeToRefreshLayout) {
    this.rootView = rootView;
    this.itemsRecycleView = itemsRecycleView;
    this.newMessageBtn = newMessageBtn;
    this.newMessageText = newMessageText;
    this.noMessagesLayout = noMessagesLayout;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentMsgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the parent must be non-null, because the root is added with
   * addView after inflating.
   */
  @NonNull
  public static RecentMsgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's own root, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.recent_msg_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentMsgFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      // The lookup order is list, button, text, empty layout, refresh layout. That order decides
      // which id is reported when several views are missing.
      id = R.id.items_recycle_view;
      RecyclerView itemsRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycleView == null) {
        break missingId;
      }

      id = R.id.new_message_btn;
      CardView newMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (newMessageBtn == null) {
        break missingId;
      }

      id = R.id.new_message_text;
      TextView newMessageText = ViewBindings.findChildViewById(rootView, id);
      if (newMessageText == null) {
        break missingId;
      }

      id = R.id.no_messages_layout;
      LinearLayout noMessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noMessagesLayout == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh_layout;
      SwipeRefreshLayout swipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshLayout == null) {
        break missingId;
      }

      // If the view passed to bind is not a RelativeLayout, this cast throws a ClassCastException
      // after all five lookups succeeded.
      return new RecentMsgFragmentBinding((RelativeLayout) rootView, itemsRecycleView, newMessageBtn,
          newMessageText, noMessagesLayout, swipeToRefreshLayout);
    }
    // For a missing refresh layout, the name ends in id/swipe_to_refresh_layout, and the message
    // below appends it to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
