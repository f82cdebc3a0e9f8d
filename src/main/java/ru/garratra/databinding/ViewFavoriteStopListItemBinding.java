/*
 * Binds the view_favorite_stop_list_item layout, a ConstraintLayout root with seven required
 * children: image views, text views, a FrameLayout and a LinearLayout. inflate builds the tree
 * from the layout resource, attaches it to parent when asked, and passes the root to bind. bind
 * searches for the children in a fixed order, and the first id it cannot find ends binding with a
 * NullPointerException naming that id. On success each view is stored in a final field that
 * callers read directly.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewFavoriteStopListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favStopExpandImageView;

  /**
   * Typed as FrameLayout, so the layout's view with this id must be a FrameLayout, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout favStopExpandItemButton;

  @NonNull
  public final TextView favStopExpandText;

  @NonNull
  public final LinearLayout favStopRoutesLayout;

  @NonNull
  public final TextView favStopTsName;

  @NonNull
  public final ImageView favStopTsType;

  @NonNull
  public final ImageView moreButton;

  private ViewFavoriteStopListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView favStopExpandImageView, @NonNull FrameLayout favStopExpandItemButton,
      @NonNull TextView favStopExpandText, @NonNull LinearLayout favStopRoutesLayout,
      @NonNull TextView favStopTsName, @NonNull ImageView favStopTsType,
      @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.favStopExpandImageView = favStopExpandImageView;
    this.favStopExpandItemButton = favStopExpandItemButton;
    this.favStopExpandText = favStopExpandText;
    this.favStopRoutesLayout = favStopRoutesLayout;
    this.favStopTsName = favStopTsName;
    this.favStopTsType = favStopTsType;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoriteStopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoriteStopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens through addView
    // when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.view_favorite_stop_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoriteStopListItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.favStopExpandImageView;
      // findChildViewById returns null when nothing under rootView has this id, which the break
      // below relies on to report the missing view.
      ImageView favStopExpandImageView = ViewBindings.findChildViewById(rootView, id);
      if (favStopExpandImageView == null) {
        break missingId;
      }

      id = R.id.favStopExpandItemButton;
      FrameLayout favStopExpandItemButton = ViewBindings.findChildViewById(rootView, id);
      if (favStopExpandItemButton == null) {
        break missingId;
      }

      id = R.id.favStopExpandText;
      TextView favStopExpandText = ViewBindings.findChildViewById(rootView, id);
      if (favStopExpandText == null) {
        break missingId;
      }

      id = R.id.favStopRoutesLayout;
      LinearLayout favStopRoutesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favStopRoutesLayout == null) {
        break missingId;
      }

      id = R.id.favStopTsName;
      TextView favStopTsName = ViewBindings.findChildViewById(rootView, id);
      if (favStopTsName == null) {
        break missingId;
      }

      id = R.id.favStopTsType;
      ImageView favStopTsType = ViewBindings.findChildViewById(rootView, id);
      if (favStopTsType == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast requires a ConstraintLayout.
      return new ViewFavoriteStopListItemBinding((ConstraintLayout) rootView,
          favStopExpandImageView, favStopExpandItemButton, favStopExpandText, favStopRoutesLayout,
          favStopTsName, favStopTsType, moreButton);
    }
    // For example, if favStopRoutesLayout is missing, the first three lookups pass, id is
    // R.id.favStopRoutesLayout, and the message names it; the last three views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
