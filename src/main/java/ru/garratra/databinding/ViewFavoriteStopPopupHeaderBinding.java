/*
 * Gives typed access to the views of the favourite-stop popup header layout: a LinearLayout root
 * holding an icon and a title. Both inflate overloads inflate that layout and hand the result to
 * bind. bind is the only caller of the private constructor, so an instance exists only after both
 * children are found. bind can also be used on a view that was inflated elsewhere.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewFavoriteStopPopupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favoriteStopHeaderIcon;

  @NonNull
  public final TextView favoriteStopHeaderTitle;

  private ViewFavoriteStopPopupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView favoriteStopHeaderIcon, @NonNull TextView favoriteStopHeaderTitle) {
    this.rootView = rootView;
    this.favoriteStopHeaderIcon = favoriteStopHeaderIcon;
    this.favoriteStopHeaderTitle = favoriteStopHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoriteStopPopupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoriteStopPopupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which bind needs; the parent still supplies layout params. attachToParent
    // true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_favorite_stop_popup_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoriteStopPopupHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by the exception below.
    int id;
    missingId: {
      id = R.id.favoriteStopHeaderIcon;
      ImageView favoriteStopHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStopHeaderIcon == null) {
        break missingId;
      }

      id = R.id.favoriteStopHeaderTitle;
      TextView favoriteStopHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStopHeaderTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ViewFavoriteStopPopupHeaderBinding((LinearLayout) rootView, favoriteStopHeaderIcon,
          favoriteStopHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
