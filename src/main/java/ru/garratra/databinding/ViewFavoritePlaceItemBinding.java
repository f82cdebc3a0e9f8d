/*
 * Binds the view_favorite_place_item layout, whose ConstraintLayout root carries text views, an
 * icon, a more button and an included progress bar layout. inflate builds the tree, attaches it to
 * parent when asked, and passes the root to bind. bind checks the children one by one in a fixed
 * order and wraps include4 in a ViewProgressBarBinding. It throws a NullPointerException naming
 * the first missing id, or else returns a binding whose fields are all final.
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

public final class ViewFavoritePlaceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView favoriteAddress;

  @NonNull
  public final TextView favoriteDistance;

  @NonNull
  public final ImageView favoriteIcon;

  /**
   * The same object as rootView: bind fills it with the root itself instead of a child lookup.
   */
  @NonNull
  public final ConstraintLayout favoriteItemContainer;

  @NonNull
  public final TextView favoriteName;

  @NonNull
  public final ViewProgressBarBinding include4;

  @NonNull
  public final ImageView moreButton;

  private ViewFavoritePlaceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView favoriteAddress, @NonNull TextView favoriteDistance,
      @NonNull ImageView favoriteIcon, @NonNull ConstraintLayout favoriteItemContainer,
      @NonNull TextView favoriteName, @NonNull ViewProgressBarBinding include4,
      @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.favoriteAddress = favoriteAddress;
    this.favoriteDistance = favoriteDistance;
    this.favoriteIcon = favoriteIcon;
    this.favoriteItemContainer = favoriteItemContainer;
    this.favoriteName = favoriteName;
    this.include4 = include4;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoritePlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoritePlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, so bind
    // always gets the layout's own top view.
    View root = inflater.inflate(R.layout.view_favorite_place_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoritePlaceItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.favoriteAddress;
      TextView favoriteAddress = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAddress == null) {
        break missingId;
      }

      id = R.id.favoriteDistance;
      TextView favoriteDistance = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDistance == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      // There is no lookup or break here, because the root is the container. id keeps
      // R.id.favoriteIcon until the next assignment, and no break can happen in between.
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
      // Wraps the included view so callers reach its views through include4. This runs only after
      // the null check above.
      ViewProgressBarBinding binding_include4 = ViewProgressBarBinding.bind(include4);

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Reached after all six lookups succeed; favoriteItemContainer and rootView are passed as
      // the same ConstraintLayout.
      return new ViewFavoritePlaceItemBinding((ConstraintLayout) rootView, favoriteAddress,
          favoriteDistance, favoriteIcon, favoriteItemContainer, favoriteName, binding_include4,
          moreButton);
    }
    // For example, with favoriteName missing, the three earlier lookups pass, the container step
    // leaves id alone, id equals R.id.favoriteName at the break, and getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
