/*
 * Binds the four children of the search_list_item layout, which is inflated directly into a
 * caller-supplied parent, so the binding's root is that parent rather than a view of its own.
 * inflate requires the parent, adds the layout's views to it, then calls bind on the parent. bind
 * finds the four views by id and either returns the binding or throws NullPointerException naming
 * the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class SearchListItemBinding implements ViewBinding {
  /**
   * Holds the view bind received, with no cast; after inflate this is the parent container, so
   * getRoot returns that container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView suggestDescription;

  @NonNull
  public final TextView suggestDistance;

  @NonNull
  public final ImageView suggestIcon;

  @NonNull
  public final TextView suggestName;

  private SearchListItemBinding(@NonNull View rootView, @NonNull TextView suggestDescription,
      @NonNull TextView suggestDistance, @NonNull ImageView suggestIcon,
      @NonNull TextView suggestName) {
    this.rootView = rootView;
    this.suggestDescription = suggestDescription;
    this.suggestDistance = suggestDistance;
    this.suggestIcon = suggestIcon;
    this.suggestName = suggestName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no variant without a parent, because the layout's views are added straight into it.
   */
  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the new views to parent beside any
    // children it already holds.
    inflater.inflate(R.layout.search_list_item, parent);
    // If parent already contains views with these ids, such as after a second call on the same
    // parent, each lookup returns the match under the earliest child in index order, which is the
    // older copy.
    return bind(parent);
  }

  @NonNull
  public static SearchListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = R.id.suggest_description;
      TextView suggestDescription = ViewBindings.findChildViewById(rootView, id);
      if (suggestDescription == null) {
        break missingId;
      }

      id = R.id.suggest_distance;
      TextView suggestDistance = ViewBindings.findChildViewById(rootView, id);
      if (suggestDistance == null) {
        break missingId;
      }

      id = R.id.suggest_icon;
      ImageView suggestIcon = ViewBindings.findChildViewById(rootView, id);
      if (suggestIcon == null) {
        break missingId;
      }

      id = R.id.suggest_name;
      TextView suggestName = ViewBindings.findChildViewById(rootView, id);
      if (suggestName == null) {
        break missingId;
      }

      // rootView is stored uncast, so bind accepts any view type as long as all four children are
      // found beneath it.
      return new SearchListItemBinding(rootView, suggestDescription, suggestDistance, suggestIcon,
          suggestName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
