/*
 * Binds the popular_msg_fragment layout, whose root is a RelativeLayout, to typed references to
 * its RecyclerView and its SwipeRefreshLayout. inflate creates the views and hands the root to
 * bind. bind finds both children by id, the RecyclerView first, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class PopularMsgFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView itemsRecycleView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshLayout;

  /**
   * Private: only bind constructs instances, after both lookups have succeeded.
   */
  private PopularMsgFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView itemsRecycleView,
      @NonNull SwipeRefreshLayout swipeToRefreshLayout) {
    this.rootView = rootView;
    this.itemsRecycleView = itemsRecycleView;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularMsgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularMsgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself. The optional addView then
    // attaches it, and a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.popular_msg_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularMsgFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.items_recycle_view;
      // If both views are missing, the message names items_recycle_view, since it is looked up
      // first.
      RecyclerView itemsRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycleView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh_layout;
      SwipeRefreshLayout swipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a RelativeLayout; any other type
      // throws ClassCastException after both lookups have passed.
      return new PopularMsgFragmentBinding((RelativeLayout) rootView, itemsRecycleView,
          swipeToRefreshLayout);
    }
    // Reached only via a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
