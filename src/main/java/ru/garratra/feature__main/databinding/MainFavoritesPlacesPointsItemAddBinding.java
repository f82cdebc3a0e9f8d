/*
 * Binds the add-item layout of the points list: a FrameLayout root holding one ImageView. inflate
 * loads the layout and hands it to bind. If the image is absent, bind throws NullPointerException
 * naming the id; otherwise it wraps the root and the image in a new instance.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainFavoritesPlacesPointsItemAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mainFavoritesPlacesPointsAdd;

  private MainFavoritesPlacesPointsItemAddBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView mainFavoritesPlacesPointsAdd) {
    this.rootView = rootView;
    this.mainFavoritesPlacesPointsAdd = mainFavoritesPlacesPointsAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut gives a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation, rather than through the inflater, keeps root as the inflated
    // layout's own root, which bind requires. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.main__favorites___places__points_item__add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemAddBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail here, so the exception after this block can only name the add-image
    // id.
    missingId: {
      id = R.id.main__favorites___places__points__add;
      ImageView mainFavoritesPlacesPointsAdd = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPointsAdd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new MainFavoritesPlacesPointsItemAddBinding((FrameLayout) rootView,
          mainFavoritesPlacesPointsAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
