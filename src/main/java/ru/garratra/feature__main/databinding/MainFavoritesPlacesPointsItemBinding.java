/*
 * Binds the points-item layout, whose root is a NestedScrollableHost wrapping a RecyclerView. bind
 * looks up the RecyclerView by id. It exposes the root twice: through getRoot and as the public
 * mainFavoritesPlacesPointsListRootId field, both referring to the same object. inflate loads the
 * layout detached and, if asked, adds it to the given parent before binding.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.base.common.NestedScrollableHost;
import ru.garratra.feature__main.R;

public final class MainFavoritesPlacesPointsItemBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  @NonNull
  public final RecyclerView mainFavoritesPlacesPointsList;

  /**
   * This is the same object as rootView, because bind fills it by casting the root, not by a
   * lookup.
   */
  @NonNull
  public final NestedScrollableHost mainFavoritesPlacesPointsListRootId;

  private MainFavoritesPlacesPointsItemBinding(@NonNull NestedScrollableHost rootView,
      @NonNull RecyclerView mainFavoritesPlacesPointsList,
      @NonNull NestedScrollableHost mainFavoritesPlacesPointsListRootId) {
    this.rootView = rootView;
    this.mainFavoritesPlacesPointsList = mainFavoritesPlacesPointsList;
    this.mainFavoritesPlacesPointsListRootId = mainFavoritesPlacesPointsListRootId;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut gives a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so bind receives the NestedScrollableHost itself.
    // When attaching, parent must be non-null.
    View root = inflater.inflate(R.layout.main__favorites___places__points_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemBinding bind(@NonNull View rootView) {
    int id;
    // The list is the only lookup that can fail, so a failure always reports the list id.
    missingId: {
      id = R.id.main__favorites___places__points__list;
      RecyclerView mainFavoritesPlacesPointsList = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPointsList == null) {
        break missingId;
      }

      // If the root is another view type, this cast fails with ClassCastException rather than the
      // missing-id exception.
      NestedScrollableHost mainFavoritesPlacesPointsListRootId = (NestedScrollableHost) rootView;

      return new MainFavoritesPlacesPointsItemBinding((NestedScrollableHost) rootView,
          mainFavoritesPlacesPointsList, mainFavoritesPlacesPointsListRootId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
