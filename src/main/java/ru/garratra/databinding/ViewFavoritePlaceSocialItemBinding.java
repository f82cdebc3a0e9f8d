/*
 * Binds the view_favorite_place_social_item layout, a ConstraintLayout root with address and name
 * text views, an icon and an included progress bar layout. inflate builds the tree, optionally
 * attaches it to a parent, and hands the root to bind. bind resolves favoriteAddress,
 * favoriteIcon, favoriteName and include4 in that order. The first one not found ends binding with
 * a NullPointerException naming its id, and favoriteItemContainer is the root itself.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewFavoritePlaceSocialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView favoriteAddress;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ConstraintLayout favoriteItemContainer;

  @NonNull
  public final TextView favoriteName;

  @NonNull
  public final ViewProgressBarBinding include4;

  private ViewFavoritePlaceSocialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView favoriteAddress, @NonNull ImageView favoriteIcon,
      @NonNull ConstraintLayout favoriteItemContainer, @NonNull TextView favoriteName,
      @NonNull ViewProgressBarBinding include4) {
    this.rootView = rootView;
    this.favoriteAddress = favoriteAddress;
    this.favoriteIcon = favoriteIcon;
    this.favoriteItemContainer = favoriteItemContainer;
    this.favoriteName = favoriteName;
    this.include4 = include4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoritePlaceSocialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoritePlaceSocialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; the inflated root then gets no layout
    // params derived from a parent.
    View root = inflater.inflate(R.layout.view_favorite_place_social_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoritePlaceSocialItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.favoriteAddress;
      TextView favoriteAddress = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAddress == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so favoriteItemContainer and getRoot()
      // return the same ConstraintLayout, and id is not changed here.
      ConstraintLayout favoriteItemContainer = (ConstraintLayout) rootView;

      id = R.id.favoriteName;
      TextView favoriteName = ViewBindings.findChildViewById(rootView, id);
      if (favoriteName == null) {
        break missingId;
      }

      id = R.id.include4;
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // include4 becomes a nested ViewProgressBarBinding, built only after the included view is
      // known to exist.
      ViewProgressBarBinding binding_include4 = ViewProgressBarBinding.bind(include4);

      // Reached only after all four lookups succeed; the root cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new ViewFavoritePlaceSocialItemBinding((ConstraintLayout) rootView, favoriteAddress,
          favoriteIcon, favoriteItemContainer, favoriteName, binding_include4);
    }
    // id is the last value assigned before the break, for example R.id.include4 when only the
    // included layout is absent, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
