/*
 * Wraps the station-search layout, rooted at a LinearLayout, in typed fields for six views: a back
 * icon, a clear icon, a text input, a results RecyclerView, a NestedScrollView and a not-found
 * container. Instances come only from bind, reached directly or through the inflate overloads.
 * bind checks the six child IDs in order and either builds the binding or throws, naming the first
 * one that is missing. The binding only holds references; it adds no listeners, adapters or state
 * of its own.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class EscortActivitySearchStationBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearInput;

  @NonNull
  public final FrameLayout notFoundContainer;

  @NonNull
  public final RecyclerView searchStationRV;

  @NonNull
  public final NestedScrollView searchStations;

  @NonNull
  public final EditText searchTextEdit;

  /**
   * Private, so a binding exists only after all six lookups in bind have succeeded.
   */
  private EscortActivitySearchStationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView clearInput,
      @NonNull FrameLayout notFoundContainer, @NonNull RecyclerView searchStationRV,
      @NonNull NestedScrollView searchStations, @NonNull EditText searchTextEdit) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearInput = clearInput;
    this.notFoundContainer = notFoundContainer;
    this.searchStationRV = searchStationRV;
    this.searchStations = searchStations;
    this.searchTextEdit = searchTextEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EscortActivitySearchStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params; the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EscortActivitySearchStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // container while still returning the layout's own root.
    View root = inflater.inflate(R.layout.escort__activity_search_station, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EscortActivitySearchStationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    // A failed check breaks out with id set and skips the return, so control reaches the exception
    // only on a miss.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearInput;
      ImageView clearInput = ViewBindings.findChildViewById(rootView, id);
      if (clearInput == null) {
        break missingId;
      }

      id = R.id.notFoundContainer;
      FrameLayout notFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (notFoundContainer == null) {
        break missingId;
      }

      // The RecyclerView is found like any other child; bind sets no adapter or layout manager on
      // it.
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

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even when all six IDs are present.
      return new EscortActivitySearchStationBinding((LinearLayout) rootView, backButton, clearInput,
          notFoundContainer, searchStationRV, searchStations, searchTextEdit);
    }
    // The numeric ID is turned into its resource name so the message names the view by its XML ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
