/*
 * Binds the suggest_view layout, whose FrameLayout root contains an included search list item and
 * an ImageView. bind finds the included view by id and wraps it with SearchListItemBinding before
 * it checks the ImageView, so the nested binding is resolved first. The root is also exposed under
 * a second name, suggestRecycleItem.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class SuggestViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchListItemBinding item;

  @NonNull
  public final ImageView orgsDisclosureView;

  /**
   * Refers to the same object as rootView, the root under its own field name.
   */
  @NonNull
  public final FrameLayout suggestRecycleItem;

  private SuggestViewBinding(@NonNull FrameLayout rootView, @NonNull SearchListItemBinding item,
      @NonNull ImageView orgsDisclosureView, @NonNull FrameLayout suggestRecycleItem) {
    this.rootView = rootView;
    this.item = item;
    this.orgsDisclosureView = orgsDisclosureView;
    this.suggestRecycleItem = suggestRecycleItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.suggest_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item;
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      // If SearchListItemBinding.bind throws, that exception leaves this method directly and does
      // not go through the missing-id message below.
      SearchListItemBinding binding_item = SearchListItemBinding.bind(item);

      id = R.id.orgsDisclosureView;
      ImageView orgsDisclosureView = ViewBindings.findChildViewById(rootView, id);
      if (orgsDisclosureView == null) {
        break missingId;
      }

      // No lookup is made for this field because it is the root itself, so it can never trigger
      // the missing-view error.
      FrameLayout suggestRecycleItem = (FrameLayout) rootView;

      return new SuggestViewBinding((FrameLayout) rootView, binding_item, orgsDisclosureView,
          suggestRecycleItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
