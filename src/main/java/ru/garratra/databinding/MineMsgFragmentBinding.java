/*
 * Binds the mine_msg_fragment layout: a RelativeLayout root holding a FrameLayout content area, a
 * RecyclerView, a TextView used as loginButton, and a SwipeRefreshLayout. inflate builds the
 * layout, handles attachment by hand, and passes the root to bind. bind resolves the four ids in
 * order and constructs the binding only when all of them exist. A missing id ends bind with a
 * NullPointerException carrying that id's resource name, and getRoot returns the RelativeLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MineMsgFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RecyclerView itemsRecycleView;

  /**
   * A TextView rather than a Button, so only the TextView API is available on it.
   */
  @NonNull
  public final TextView loginButton;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshLayout;

  /**
   * Private, so instances are built only by bind after all four lookups succeed. The constructor
   * just stores the references.
   */
  private MineMsgFragmentBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout content,
      @NonNull RecyclerView itemsRecycleView, @NonNull TextView loginButton,
      @NonNull SwipeRefreshLayout swipeToRefreshLayout) {
    this.rootView = rootView;
    this.content = content;
    this.itemsRecycleView = itemsRecycleView;
    this.loginButton = loginButton;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineMsgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineMsgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the RelativeLayout root itself. A non-null parent
    // is required only when attachToParent is true.
    View root = inflater.inflate(R.layout.mine_msg_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineMsgFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its id in "id".
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This id and swipe_to_refresh_layout use snake case, while their fields use camel case.
      // Look them up in the layout by the id, not the field name.
      id = R.id.items_recycle_view;
      RecyclerView itemsRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycleView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh_layout;
      SwipeRefreshLayout swipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a RelativeLayout.
      return new MineMsgFragmentBinding((RelativeLayout) rootView, content, itemsRecycleView,
          loginButton, swipeToRefreshLayout);
    }
    // Example: if swipe_to_refresh_layout is absent, the first three lookups pass, id holds
    // R.id.swipe_to_refresh_layout, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
