/*
 * Collects the eight child views of the search_card layout, whose root is a SearchCardView, into
 * final fields. inflate builds the layout, optionally attaches it, and hands the root to bind.
 * bind resolves the children in a fixed order, casting each to its declared widget class, and
 * either returns a complete binding or throws NullPointerException naming the first absent id.
 * getRoot returns the SearchCardView that bind received.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.search.SearchCardView;

public final class SearchCardBinding implements ViewBinding {
  /**
   * Filled by bind's cast, so the layout root has to be a SearchCardView; any other class throws
   * ClassCastException.
   */
  @NonNull
  private final SearchCardView rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as Button, so a widget with this id that is not a Button fails the assignment in bind.
   */
  @NonNull
  public final Button organizationBuildRoute;

  @NonNull
  public final ImageView searchCardImage;

  @NonNull
  public final TextView searchName;

  @NonNull
  public final TextView searchSurname;

  @NonNull
  public final LinearLayout shortContent;

  @NonNull
  public final RelativeLayout shortView;

  private SearchCardBinding(@NonNull SearchCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull LinearLayout contentLayout,
      @NonNull Button organizationBuildRoute, @NonNull ImageView searchCardImage,
      @NonNull TextView searchName, @NonNull TextView searchSurname,
      @NonNull LinearLayout shortContent, @NonNull RelativeLayout shortView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.contentLayout = contentLayout;
    this.organizationBuildRoute = organizationBuildRoute;
    this.searchCardImage = searchCardImage;
    this.searchName = searchName;
    this.searchSurname = searchSurname;
    this.shortContent = shortContent;
    this.shortView = shortView;
  }

  @Override
  @NonNull
  public SearchCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the SearchCardView rather than parent; with true, bind
    // would receive and cast the parent instead.
    View root = inflater.inflate(R.layout.search_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = R.id.cardViewContainer;
      // The search covers the root's children and their descendants but not the root, so an id on
      // the SearchCardView itself is never matched.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.organization_build_route;
      Button organizationBuildRoute = ViewBindings.findChildViewById(rootView, id);
      if (organizationBuildRoute == null) {
        break missingId;
      }

      id = R.id.search_card_image;
      ImageView searchCardImage = ViewBindings.findChildViewById(rootView, id);
      if (searchCardImage == null) {
        break missingId;
      }

      id = R.id.search_name;
      TextView searchName = ViewBindings.findChildViewById(rootView, id);
      if (searchName == null) {
        break missingId;
      }

      id = R.id.search_surname;
      TextView searchSurname = ViewBindings.findChildViewById(rootView, id);
      if (searchSurname == null) {
        break missingId;
      }

      id = R.id.short_content;
      LinearLayout shortContent = ViewBindings.findChildViewById(rootView, id);
      if (shortContent == null) {
        break missingId;
      }

      // The ids use mixed styles, shortView next to short_content, so a renamed id in the layout
      // has to be changed in its lookup here too.
      id = R.id.shortView;
      RelativeLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed, so every field of the new instance is
      // non-null.
      return new SearchCardBinding((SearchCardView) rootView, cardViewContainer, contentLayout,
          organizationBuildRoute, searchCardImage, searchName, searchSurname, shortContent,
          shortView);
    }
    // id names the first missing child; with both search_name and shortView absent, only
    // search_name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
