/*
 * Binds a row of route and share buttons under a LinearLayout root. bind takes the root itself as
 * the container field, then finds the two buttons by ID and throws a NullPointerException naming
 * whichever is missing first. These two ID constants use camel-case names, unlike the underscore
 * names in the other layouts, and they must match the IDs declared in the layout for the lookups
 * to succeed.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainFavoritesPlacesCardButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is obtained by a cast, not a lookup.
   */
  @NonNull
  public final LinearLayout mainFavoritesPlacesCardButtonsContainer;

  @NonNull
  public final MaterialButton mainFavoritesPlacesCardButtonsRoute;

  @NonNull
  public final MaterialButton mainFavoritesPlacesCardButtonsShare;

  private MainFavoritesPlacesCardButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainFavoritesPlacesCardButtonsContainer,
      @NonNull MaterialButton mainFavoritesPlacesCardButtonsRoute,
      @NonNull MaterialButton mainFavoritesPlacesCardButtonsShare) {
    this.rootView = rootView;
    this.mainFavoritesPlacesCardButtonsContainer = mainFavoritesPlacesCardButtonsContainer;
    this.mainFavoritesPlacesCardButtonsRoute = mainFavoritesPlacesCardButtonsRoute;
    this.mainFavoritesPlacesCardButtonsShare = mainFavoritesPlacesCardButtonsShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesPlacesCardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlacesCardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and handled below, so the parent only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.main__favorites___places__card__buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlacesCardButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before id is first assigned, but no break precedes that assignment, so id
      // is always set when the error path runs. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout mainFavoritesPlacesCardButtonsContainer = (LinearLayout) rootView;

      id = R.id.mainFavoritesPlacesCardButtonsRoute;
      MaterialButton mainFavoritesPlacesCardButtonsRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesCardButtonsRoute == null) {
        break missingId;
      }

      id = R.id.mainFavoritesPlacesCardButtonsShare;
      MaterialButton mainFavoritesPlacesCardButtonsShare = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesCardButtonsShare == null) {
        break missingId;
      }

      return new MainFavoritesPlacesCardButtonsBinding((LinearLayout) rootView,
          mainFavoritesPlacesCardButtonsContainer, mainFavoritesPlacesCardButtonsRoute,
          mainFavoritesPlacesCardButtonsShare);
    }
    // Example: the route button is found but the share button is not, so id holds the share ID and
    // the message names that button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
