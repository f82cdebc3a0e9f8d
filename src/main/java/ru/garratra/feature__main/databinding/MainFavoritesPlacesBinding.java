/*
 * Binds the favorite places page: a FrameLayout root containing a RecyclerView list and an
 * empty-state container with a search button. bind looks up the empty container, the search button
 * and the list by ID. It throws a NullPointerException naming the first missing one, or wraps all
 * three together with the root. The list and the empty-state views are held at the same time; the
 * binding itself sets no visibility.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainFavoritesPlacesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * LinearLayout grouping the empty-state views. Binding checks only that the search button and
   * this container are both found under the root, not that one is nested in the other.
   */
  @NonNull
  public final LinearLayout mainFavoritesPlacesFacilitiesEmptyContainer;

  @NonNull
  public final MaterialButton mainFavoritesPlacesFacilitiesEmptySearch;

  /**
   * The list is bound as-is; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView mainFavoritesPlacesList;

  private MainFavoritesPlacesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mainFavoritesPlacesFacilitiesEmptyContainer,
      @NonNull MaterialButton mainFavoritesPlacesFacilitiesEmptySearch,
      @NonNull RecyclerView mainFavoritesPlacesList) {
    this.rootView = rootView;
    this.mainFavoritesPlacesFacilitiesEmptyContainer = mainFavoritesPlacesFacilitiesEmptyContainer;
    this.mainFavoritesPlacesFacilitiesEmptySearch = mainFavoritesPlacesFacilitiesEmptySearch;
    this.mainFavoritesPlacesList = mainFavoritesPlacesList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true the parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.main__favorites___places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlacesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are missing, only the first of them is
    // reported, starting with the empty container.
    missingId: {
      id = R.id.main__favorites___places__facilities_empty__container;
      LinearLayout mainFavoritesPlacesFacilitiesEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesFacilitiesEmptyContainer == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__facilities_empty__search;
      MaterialButton mainFavoritesPlacesFacilitiesEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesFacilitiesEmptySearch == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__list;
      RecyclerView mainFavoritesPlacesList = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesList == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all three lookups succeed; any other root type
      // throws ClassCastException here.
      return new MainFavoritesPlacesBinding((FrameLayout) rootView,
          mainFavoritesPlacesFacilitiesEmptyContainer, mainFavoritesPlacesFacilitiesEmptySearch,
          mainFavoritesPlacesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
