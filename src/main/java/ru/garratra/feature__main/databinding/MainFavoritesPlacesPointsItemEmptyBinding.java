/*
 * Binds the empty-state layout of the points list: an icon and two text views, a title and a
 * subtitle, under a ConstraintLayout root. Both inflate overloads end in bind. bind finds the
 * children in the order icon, subtitle, title and builds an instance only when all three exist;
 * otherwise it reports the first absent id in a NullPointerException. Fields are public and final,
 * so callers can set content directly on the views but cannot swap the views themselves.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFavoritesPlacesPointsItemEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainFavoritesPlacesPointsItemEmptyIcon;

  @NonNull
  public final MaterialTextView mainFavoritesPlacesPointsItemEmptySubtitle;

  @NonNull
  public final MaterialTextView mainFavoritesPlacesPointsItemEmptyTitle;

  /**
   * The constructor is private so that only bind, after its null checks, can create an instance.
   */
  private MainFavoritesPlacesPointsItemEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainFavoritesPlacesPointsItemEmptyIcon,
      @NonNull MaterialTextView mainFavoritesPlacesPointsItemEmptySubtitle,
      @NonNull MaterialTextView mainFavoritesPlacesPointsItemEmptyTitle) {
    this.rootView = rootView;
    this.mainFavoritesPlacesPointsItemEmptyIcon = mainFavoritesPlacesPointsItemEmptyIcon;
    this.mainFavoritesPlacesPointsItemEmptySubtitle = mainFavoritesPlacesPointsItemEmptySubtitle;
    this.mainFavoritesPlacesPointsItemEmptyTitle = mainFavoritesPlacesPointsItemEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This shortcut gives a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done by hand, so bind sees the layout root,
    // and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.main__favorites___places__points_item__empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemEmptyBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block with id still naming that child. Because the
    // lookups run in the order icon, subtitle, title, a layout missing both text views reports the
    // subtitle.
    missingId: {
      id = R.id.main__favorites___places__points_item__empty__icon;
      ImageView mainFavoritesPlacesPointsItemEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPointsItemEmptyIcon == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__points_item__empty__subtitle;
      MaterialTextView mainFavoritesPlacesPointsItemEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPointsItemEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__points_item__empty__title;
      MaterialTextView mainFavoritesPlacesPointsItemEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPointsItemEmptyTitle == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if the root is not a ConstraintLayout.
      return new MainFavoritesPlacesPointsItemEmptyBinding((ConstraintLayout) rootView,
          mainFavoritesPlacesPointsItemEmptyIcon, mainFavoritesPlacesPointsItemEmptySubtitle,
          mainFavoritesPlacesPointsItemEmptyTitle);
    }
    // The name is resolved only on the failure path, from the view's Resources, so the message
    // carries the readable id name instead of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
