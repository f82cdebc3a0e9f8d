/*
 * Holds typed references to the favorites layout: an app bar holding a toolbar, a title, tabs and
 * a ViewPager, all under a FrameLayout root. Either inflate overload inflates the layout and
 * passes the root to bind; bind can also be called on an existing tree. bind resolves the five
 * children in a fixed order and throws a NullPointerException naming the first absent id. An
 * instance therefore always has every field set.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.garratra.R;

public final class ActivityFavoritesLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ViewPager favoritesPager;

  @NonNull
  public final TabLayout favoritesTabs;

  /**
   * This is the androidx.appcompat Toolbar, not the platform android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityFavoritesLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ViewPager favoritesPager,
      @NonNull TabLayout favoritesTabs, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.favoritesPager = favoritesPager;
    this.favoritesTabs = favoritesTabs;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this layout's root is returned, not the parent. Attaching is done
    // below only when asked.
    View root = inflater.inflate(R.layout.activity_favorites_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order sets which id is reported. With both appBar and toolbarTitle absent, the message
      // names appBar.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.favoritesPager;
      ViewPager favoritesPager = ViewBindings.findChildViewById(rootView, id);
      if (favoritesPager == null) {
        break missingId;
      }

      id = R.id.favoritesTabs;
      TabLayout favoritesTabs = ViewBindings.findChildViewById(rootView, id);
      if (favoritesTabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here after all
      // five lookups succeed.
      return new ActivityFavoritesLayoutBinding((FrameLayout) rootView, appBar, favoritesPager,
          favoritesTabs, toolbar, toolbarTitle);
    }
    // getResourceName converts the last assigned id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
