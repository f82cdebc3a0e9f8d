/*
 * Wraps the metro_activity_search_station_old layout in an object whose public final fields hold
 * sixteen child views, typed as the layout declares them. inflate builds the view tree from the
 * layout resource and hands it to bind. bind can also be called directly on a tree that already
 * exists. bind looks up each id under the root in a fixed order, and the private constructor
 * stores the results only after every lookup succeeds.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.metro_old.ui.search_activity.view.SearchLastRouteView;
import ru.garratra.metro_old.ui.search_activity.view.SearchNearStationUnavailableView;
import ru.garratra.metro_old.ui.search_activity.view.SearchNearStationView;

public final class MetroActivitySearchStationOldBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind casts it to LinearLayout, and it is reached only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearInput;

  @NonNull
  public final TextView favoriteStationLabel;

  @NonNull
  public final RecyclerView favoriteStationRV;

  @NonNull
  public final SearchLastRouteView lastRouteView;

  @NonNull
  public final TextView lastStationLabel;

  @NonNull
  public final RecyclerView lastStationRV;

  @NonNull
  public final Button loadMoreFavoriteStation;

  @NonNull
  public final Button loadMoreLastStation;

  @NonNull
  public final NestedScrollView mainStations;

  @NonNull
  public final SearchNearStationUnavailableView nearStationUnavailableView;

  @NonNull
  public final SearchNearStationView nearStationView;

  @NonNull
  public final FrameLayout notFoundContainer;

  @NonNull
  public final RecyclerView searchStationRV;

  @NonNull
  public final NestedScrollView searchStations;

  @NonNull
  public final EditText searchTextEdit;

  /**
   * Only bind calls this, after every view has been found, so no field can hold null; the
   * arguments follow the order of the lookups in bind.
   */
  private MetroActivitySearchStationOldBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView clearInput,
      @NonNull TextView favoriteStationLabel, @NonNull RecyclerView favoriteStationRV,
      @NonNull SearchLastRouteView lastRouteView, @NonNull TextView lastStationLabel,
      @NonNull RecyclerView lastStationRV, @NonNull Button loadMoreFavoriteStation,
      @NonNull Button loadMoreLastStation, @NonNull NestedScrollView mainStations,
      @NonNull SearchNearStationUnavailableView nearStationUnavailableView,
      @NonNull SearchNearStationView nearStationView, @NonNull FrameLayout notFoundContainer,
      @NonNull RecyclerView searchStationRV, @NonNull NestedScrollView searchStations,
      @NonNull EditText searchTextEdit) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearInput = clearInput;
    this.favoriteStationLabel = favoriteStationLabel;
    this.favoriteStationRV = favoriteStationRV;
    this.lastRouteView = lastRouteView;
    this.lastStationLabel = lastStationLabel;
    this.lastStationRV = lastStationRV;
    this.loadMoreFavoriteStation = loadMoreFavoriteStation;
    this.loadMoreLastStation = loadMoreLastStation;
    this.mainStations = mainStations;
    this.nearStationUnavailableView = nearStationUnavailableView;
    this.nearStationView = nearStationView;
    this.notFoundContainer = notFoundContainer;
    this.searchStationRV = searchStationRV;
    this.searchStations = searchStations;
    this.searchTextEdit = searchTextEdit;
  }

  /**
   * Returns the same view that bind received, narrowed from View to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root comes back detached, and the inflater has no parent from which to
   * build its layout parameters.
   */
  @NonNull
  public static MetroActivitySearchStationOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroActivitySearchStationOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout parameters from it.
    // Attachment is done by hand below so that the inflated view itself, not the parent, is what
    // gets bound.
    View root = inflater.inflate(R.layout.metro_activity_search_station_old, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing, the exception is thrown with the tree
    // already added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the constructor call casts it; any other type gives a
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static MetroActivitySearchStationOldBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so at a break it holds the id just sought; if backButton is
      // found but clearInput is not, the block is left with id equal to R.id.clearInput.
      id = R.id.backButton;
      // findChildViewById is generic, so the result is cast to ImageView on assignment; a view
      // with this id but another class throws ClassCastException here rather than counting as
      // missing.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearInput;
      ImageView clearInput = ViewBindings.findChildViewById(rootView, id);
      if (clearInput == null) {
        break missingId;
      }

      id = R.id.favoriteStationLabel;
      TextView favoriteStationLabel = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStationLabel == null) {
        break missingId;
      }

      id = R.id.favoriteStationRV;
      RecyclerView favoriteStationRV = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStationRV == null) {
        break missingId;
      }

      id = R.id.lastRouteView;
      SearchLastRouteView lastRouteView = ViewBindings.findChildViewById(rootView, id);
      if (lastRouteView == null) {
        break missingId;
      }

      id = R.id.lastStationLabel;
      TextView lastStationLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastStationLabel == null) {
        break missingId;
      }

      id = R.id.lastStationRV;
      RecyclerView lastStationRV = ViewBindings.findChildViewById(rootView, id);
      if (lastStationRV == null) {
        break missingId;
      }

      id = R.id.loadMoreFavoriteStation;
      Button loadMoreFavoriteStation = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreFavoriteStation == null) {
        break missingId;
      }

      id = R.id.loadMoreLastStation;
      Button loadMoreLastStation = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLastStation == null) {
        break missingId;
      }

      id = R.id.mainStations;
      NestedScrollView mainStations = ViewBindings.findChildViewById(rootView, id);
      if (mainStations == null) {
        break missingId;
      }

      id = R.id.nearStationUnavailableView;
      SearchNearStationUnavailableView nearStationUnavailableView = ViewBindings.findChildViewById(rootView, id);
      if (nearStationUnavailableView == null) {
        break missingId;
      }

      id = R.id.nearStationView;
      SearchNearStationView nearStationView = ViewBindings.findChildViewById(rootView, id);
      if (nearStationView == null) {
        break missingId;
      }

      id = R.id.notFoundContainer;
      FrameLayout notFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (notFoundContainer == null) {
        break missingId;
      }

      id = R.id.searchStationRV;
      RecyclerView searchStationRV = ViewBindings.findChildViewById(rootView, id);
      if (searchStationRV == null) {
        break missingId;
      }

      id = R.id.searchStations;
      NestedScrollView searchStations = ViewBindings.findChildViewById(rootView, id);
      if (searchStations == null) {
        break missingId;
      }

      id = R.id.searchTextEdit;
      EditText searchTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchTextEdit == null) {
        break missingId;
      }

      return new MetroActivitySearchStationOldBinding((LinearLayout) rootView, backButton,
          clearInput, favoriteStationLabel, favoriteStationRV, lastRouteView, lastStationLabel,
          lastStationRV, loadMoreFavoriteStation, loadMoreLastStation, mainStations,
          nearStationUnavailableView, nearStationView, notFoundContainer, searchStationRV,
          searchStations, searchTextEdit);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view that is absent, such as clearInput in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
