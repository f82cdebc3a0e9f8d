/*
 * Binds the favorites-routes layout, a LinearLayout root holding an empty-state container and a
 * RecyclerView. bind requires both views; inflate creates the view tree and defers to bind, which
 * throws naming the first missing id.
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
 * View binding for the main__favorites___routes layout.
 */
public final class MainFavoritesRoutesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are set once in the constructor and are non-null, because bind builds the binding
   * only after both lookups succeed.
   */
  @NonNull
  public final LinearLayout mainFavoritesRoutesEmptyContainer;

  @NonNull
  public final RecyclerView mainFavoritesRoutesList;

  private MainFavoritesRoutesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainFavoritesRoutesEmptyContainer, @NonNull RecyclerView mainFavoritesRoutesList) {
    this.rootView = rootView;
    this.mainFavoritesRoutesEmptyContainer = mainFavoritesRoutesEmptyContainer;
    this.mainFavoritesRoutesList = mainFavoritesRoutesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is what bind receives; parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.main__favorites___routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesRoutesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both views are missing the exception names this id.
      id = R.id.mainFavoritesRoutesEmptyContainer;
      LinearLayout mainFavoritesRoutesEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesRoutesEmptyContainer == null) {
        break missingId;
      }

      id = R.id.mainFavoritesRoutesList;
      RecyclerView mainFavoritesRoutesList = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesRoutesList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new MainFavoritesRoutesBinding((LinearLayout) rootView, mainFavoritesRoutesEmptyContainer, mainFavoritesRoutesList);
    }
    // Turns the failed id into its resource name for the message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
