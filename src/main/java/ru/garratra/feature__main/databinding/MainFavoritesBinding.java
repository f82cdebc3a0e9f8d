/*
 * Binds the favorites layout: a LinearLayout root holding a tab strip and a ViewPager2. bind finds
 * the pager and then the tabs by ID beneath the root, and throws a NullPointerException naming the
 * first one absent. The root is exposed twice, through getRoot and as mainFavoritesRoot, and both
 * refer to the same object.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.garratra.feature__main.R;

public final class MainFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 mainFavoritesPager;

  /**
   * Same object as rootView. It is filled by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout mainFavoritesRoot;

  @NonNull
  public final TabLayout mainFavoritesTabs;

  private MainFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 mainFavoritesPager, @NonNull LinearLayout mainFavoritesRoot,
      @NonNull TabLayout mainFavoritesTabs) {
    this.rootView = rootView;
    this.mainFavoritesPager = mainFavoritesPager;
    this.mainFavoritesRoot = mainFavoritesRoot;
    this.mainFavoritesTabs = mainFavoritesTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below.
    View root = inflater.inflate(R.layout.main__favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main__favorites___pager;
      ViewPager2 mainFavoritesPager = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPager == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root that is not a LinearLayout throws
      // ClassCastException here, before the tabs are searched.
      LinearLayout mainFavoritesRoot = (LinearLayout) rootView;

      id = R.id.main__favorites___tabs;
      TabLayout mainFavoritesTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesTabs == null) {
        break missingId;
      }

      return new MainFavoritesBinding((LinearLayout) rootView, mainFavoritesPager,
          mainFavoritesRoot, mainFavoritesTabs);
    }
    // Because the pager is looked up first, id holds the pager's ID when both views are missing,
    // and the tabs' ID only when the pager was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
