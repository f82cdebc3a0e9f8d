/*
 * Wraps the view_bus_terminal_search_item layout. Its root FrameLayout, also exposed as
 * suggestRecycleItem, holds one child with ID item that is bound through SearchListItemBinding.
 * bind finds that child by ID and delegates to SearchListItemBinding.bind for the child's own
 * views. If the child is missing, bind throws NullPointerException naming the ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewBusTerminalSearchItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a view; the child view with ID item is its getRoot.
   */
  @NonNull
  public final SearchListItemBinding item;

  @NonNull
  public final FrameLayout suggestRecycleItem;

  private ViewBusTerminalSearchItemBinding(@NonNull FrameLayout rootView,
      @NonNull SearchListItemBinding item, @NonNull FrameLayout suggestRecycleItem) {
    this.rootView = rootView;
    this.item = item;
    this.suggestRecycleItem = suggestRecycleItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusTerminalSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusTerminalSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view at this layout's root. Attaching is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_bus_terminal_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusTerminalSearchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item;
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      // Any exception thrown by SearchListItemBinding.bind propagates out of this method
      // unchanged, bypassing the missing-ID message below.
      SearchListItemBinding binding_item = SearchListItemBinding.bind(item);

      // The root itself, taken by cast. A root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout suggestRecycleItem = (FrameLayout) rootView;

      return new ViewBusTerminalSearchItemBinding((FrameLayout) rootView, binding_item,
          suggestRecycleItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
