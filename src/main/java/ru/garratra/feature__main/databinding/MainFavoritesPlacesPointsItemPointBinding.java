/*
 * Binds one point row of the points list: an icon, a title, a subtitle and a more button under a
 * ConstraintLayout root. The inflate methods load the row layout, optionally add it to a parent,
 * and pass it to bind. bind resolves the four children by id and either returns a binding holding
 * all of them or throws NullPointerException naming the first id it could not find. Every field is
 * final and non-null after binding, so a caller holding one instance reaches any row view without
 * further lookups.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFavoritesPlacesPointsItemPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainFavoritesPlacesPointsItemPointIcon;

  @NonNull
  public final MaterialButton mainFavoritesPlacesPointsItemPointMore;

  @NonNull
  public final MaterialTextView mainFavoritesPlacesPointsItemPointSubtitle;

  @NonNull
  public final MaterialTextView mainFavoritesPlacesPointsItemPointTitle;

  /**
   * The constructor is private, so instances exist only after bind has found all four children.
   */
  private MainFavoritesPlacesPointsItemPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainFavoritesPlacesPointsItemPointIcon,
      @NonNull MaterialButton mainFavoritesPlacesPointsItemPointMore,
      @NonNull MaterialTextView mainFavoritesPlacesPointsItemPointSubtitle,
      @NonNull MaterialTextView mainFavoritesPlacesPointsItemPointTitle) {
    this.rootView = rootView;
    this.mainFavoritesPlacesPointsItemPointIcon = mainFavoritesPlacesPointsItemPointIcon;
    this.mainFavoritesPlacesPointsItemPointMore = mainFavoritesPlacesPointsItemPointMore;
    this.mainFavoritesPlacesPointsItemPointSubtitle = mainFavoritesPlacesPointsItemPointSubtitle;
    this.mainFavoritesPlacesPointsItemPointTitle = mainFavoritesPlacesPointsItemPointTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemPointBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This shortcut gives a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches by hand when requested, so that bind gets the row's own
    // root. A true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.main__favorites___places__points_item__point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlacesPointsItemPointBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, and a null result breaks out of this block, leaving that id
    // for the message built after it.
    missingId: {
      // The lookup order is icon, more, subtitle, title. For example, a row missing both the more
      // button and the title reports only the more button.
      id = R.id.main__favorites___places__points_item__point__icon;
      ImageView mainFavoritesPlacesPointsItemPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPointsItemPointIcon == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__points_item__point__more;
      MaterialButton mainFavoritesPlacesPointsItemPointMore = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPointsItemPointMore == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__points_item__point__subtitle;
      MaterialTextView mainFavoritesPlacesPointsItemPointSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPointsItemPointSubtitle == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__points_item__point__title;
      MaterialTextView mainFavoritesPlacesPointsItemPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPointsItemPointTitle == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if the row layout's root is not a
      // ConstraintLayout.
      return new MainFavoritesPlacesPointsItemPointBinding((ConstraintLayout) rootView,
          mainFavoritesPlacesPointsItemPointIcon, mainFavoritesPlacesPointsItemPointMore,
          mainFavoritesPlacesPointsItemPointSubtitle, mainFavoritesPlacesPointsItemPointTitle);
    }
    // Converts the failing id into its resource name, so the exception names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
