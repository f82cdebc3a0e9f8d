/*
 * Gives typed access to an app bar whose root is an AppBarLayout holding a SearchView and a
 * Toolbar. Both inflate overloads end in bind, which resolves the two children by id and builds
 * the binding only when both are present. A returned binding therefore has every field non-null,
 * and all of them point into the one hierarchy that getRoot returns.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.garratra.R;

public final class ViewSearchOnMapActionbarBinding implements ViewBinding {
  /**
   * Root of the hierarchy, returned by getRoot; bind sets it and searchOnMapBar from the same
   * view, so the two are one object.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout searchOnMapBar;

  @NonNull
  public final SearchView searchedAddress;

  @NonNull
  public final Toolbar toolbar;

  private ViewSearchOnMapActionbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout searchOnMapBar, @NonNull SearchView searchedAddress,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.searchOnMapBar = searchOnMapBar;
    this.searchedAddress = searchedAddress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchOnMapActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchOnMapActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here; when
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.view_search_on_map_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchOnMapActionbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root itself serves as the bar, so a root of any other type fails here with
      // ClassCastException before either child is looked up.
      AppBarLayout searchOnMapBar = (AppBarLayout) rootView;

      id = R.id.searched_address;
      SearchView searchedAddress = ViewBindings.findChildViewById(rootView, id);
      if (searchedAddress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ViewSearchOnMapActionbarBinding((AppBarLayout) rootView, searchOnMapBar,
          searchedAddress, toolbar);
    }
    // Reached only through a break, with id holding the lookup that failed; for example, if the
    // SearchView is found but the Toolbar is not, id is R.id.toolbar and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
