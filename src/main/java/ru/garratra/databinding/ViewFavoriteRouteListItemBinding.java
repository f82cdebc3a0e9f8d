/*
 * Binds the view_favorite_route_list_item layout, a ConstraintLayout holding favRouteTsNumber,
 * favRouteTsPoints, favRouteTsType and moreButton. inflate creates the tree from the layout,
 * attaches it to parent on request, and calls bind. bind finds the four children in that order and
 * throws a NullPointerException naming the first one missing. Otherwise it returns a binding
 * holding the root and all four views.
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

public final class ViewFavoriteRouteListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView favRouteTsNumber;

  @NonNull
  public final TextView favRouteTsPoints;

  @NonNull
  public final ImageView favRouteTsType;

  @NonNull
  public final ImageView moreButton;

  private ViewFavoriteRouteListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView favRouteTsNumber, @NonNull TextView favRouteTsPoints,
      @NonNull ImageView favRouteTsType, @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.favRouteTsNumber = favRouteTsNumber;
    this.favRouteTsPoints = favRouteTsPoints;
    this.favRouteTsType = favRouteTsType;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoriteRouteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoriteRouteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root instead of the parent;
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_favorite_route_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoriteRouteListItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.favRouteTsNumber;
      // Lookups search below rootView and cast to the declared type, so a view with this id but of
      // another class throws ClassCastException instead of reaching the break.
      TextView favRouteTsNumber = ViewBindings.findChildViewById(rootView, id);
      if (favRouteTsNumber == null) {
        break missingId;
      }

      id = R.id.favRouteTsPoints;
      TextView favRouteTsPoints = ViewBindings.findChildViewById(rootView, id);
      if (favRouteTsPoints == null) {
        break missingId;
      }

      id = R.id.favRouteTsType;
      ImageView favRouteTsType = ViewBindings.findChildViewById(rootView, id);
      if (favRouteTsType == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Reached only when none of the four lookups returned null.
      return new ViewFavoriteRouteListItemBinding((ConstraintLayout) rootView, favRouteTsNumber,
          favRouteTsPoints, favRouteTsType, moreButton);
    }
    // For example, if favRouteTsType is missing, id is R.id.favRouteTsType here, and moreButton is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
