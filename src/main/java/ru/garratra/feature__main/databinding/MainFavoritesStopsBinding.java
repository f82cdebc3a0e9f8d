/*
 * Gives typed access to the favorite-stops panel: an empty-state LinearLayout and two
 * RecyclerViews, one for filters and one for the stop list, all below a LinearLayout root. inflate
 * inflates the panel layout and calls bind, which finds the three children by id and fails on the
 * first one absent. The references are final and set once in the private constructor.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

/**
 * View binding for the main__favorites___stops layout.
 */
public final class MainFavoritesStopsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a different root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainFavoritesStopsEmptyContainer;

  @NonNull
  public final RecyclerView mainFavoritesStopsFilters;

  @NonNull
  public final RecyclerView mainFavoritesStopsList;

  private MainFavoritesStopsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainFavoritesStopsEmptyContainer, @NonNull RecyclerView mainFavoritesStopsFilters, @NonNull RecyclerView mainFavoritesStopsList) {
    this.rootView = rootView;
    this.mainFavoritesStopsEmptyContainer = mainFavoritesStopsEmptyContainer;
    this.mainFavoritesStopsFilters = mainFavoritesStopsFilters;
    this.mainFavoritesStopsList = mainFavoritesStopsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesStopsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here; the addView below does that,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.main__favorites___stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesStopsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run empty container, filters, list; a missing one breaks here with id naming it,
    // so the thrown message names the first view not found.
    missingId: {
      id = R.id.mainFavoritesStopsEmptyContainer;
      // The generic result is cast on assignment, so a view of another type under this id throws
      // ClassCastException.
      LinearLayout mainFavoritesStopsEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsEmptyContainer == null) {
        break missingId;
      }

      id = R.id.mainFavoritesStopsFilters;
      RecyclerView mainFavoritesStopsFilters = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsFilters == null) {
        break missingId;
      }

      id = R.id.mainFavoritesStopsList;
      RecyclerView mainFavoritesStopsList = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsList == null) {
        break missingId;
      }

      return new MainFavoritesStopsBinding((LinearLayout) rootView, mainFavoritesStopsEmptyContainer, mainFavoritesStopsFilters, mainFavoritesStopsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
