/*
 * Binds one inflated layout whose root is an AppBarLayout and exposes that root plus five of its
 * descendants as non-null fields. Callers either use one of the inflate overloads, which both end
 * in bind, or call bind on a view tree they already hold. bind looks up each child by id in a
 * fixed order and builds the instance only when all five are found; otherwise it throws, naming
 * the first missing id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.garratra.feature__main.R;

/**
 * A view binding for {@code view_routes_correct_address.xml}
 */
public final class ViewRoutesCorrectAddressBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView: bind takes it by casting the root, not by an id lookup, so the two
   * fields always point at one view.
   */
  @NonNull
  public final AppBarLayout eventAppBar;

  @NonNull
  public final SearchView eventPointB;

  @NonNull
  public final ImageView imgB;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView viewRoutesActionBarBtnSwitchPoints;

  @NonNull
  public final View viewRoutesListItemFirstDivider;

  /**
   * Private and called only from bind, after every lookup has returned non-null; it stores
   * references and checks nothing itself.
   */
  private ViewRoutesCorrectAddressBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout eventAppBar, @NonNull SearchView eventPointB, @NonNull ImageView imgB,
      @NonNull Toolbar toolbar, @NonNull ImageView viewRoutesActionBarBtnSwitchPoints,
      @NonNull View viewRoutesListItemFirstDivider) {
    this.rootView = rootView;
    this.eventAppBar = eventAppBar;
    this.eventPointB = eventPointB;
    this.imgB = imgB;
    this.toolbar = toolbar;
    this.viewRoutesActionBarBtnSwitchPoints = viewRoutesActionBarBtnSwitchPoints;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
  }

  @NonNull
  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding from the given layout inflater into its root
   */
  @NonNull
  public static ViewRoutesCorrectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding from the given layout inflater into the given parent view group
   * optionally attaching to its parent
   */
  @NonNull
  public static ViewRoutesCorrectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout root, which bind needs; attaching then happens by hand
    // below, and a true attachToParent with a null parent fails at addView.
    View view = inflater.inflate(R.layout.view_routes_correct_address, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds views from the given root view into the view binding
   */
  @NonNull
  public static ViewRoutesCorrectAddressBinding bind(@NonNull View view) {
    int id;
    // Each step stores its id in id before searching, so a break out of this block leaves id
    // holding the first view that was not found.
    missingId: {
      // findChildViewById searches below the root, so the root itself is taken by cast; a root
      // that is not an AppBarLayout throws ClassCastException here, before any lookup.
      AppBarLayout eventAppBar = (AppBarLayout) view;

      id = R.id.eventPointB;
      SearchView eventPointB = ViewBindings.findChildViewById(view, id);
      if (eventPointB == null) {
        break missingId;
      }

      id = R.id.imgB;
      ImageView imgB = ViewBindings.findChildViewById(view, id);
      if (imgB == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_routes_action_bar__btnSwitchPoints;
      ImageView viewRoutesActionBarBtnSwitchPoints = ViewBindings.findChildViewById(view, id);
      if (viewRoutesActionBarBtnSwitchPoints == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(view, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      return new ViewRoutesCorrectAddressBinding((AppBarLayout) view, eventAppBar, eventPointB,
          imgB, toolbar, viewRoutesActionBarBtnSwitchPoints, viewRoutesListItemFirstDivider);
    }
    // Example: if imgB is absent, the loop breaks with id equal to R.id.imgB, and the message ends
    // with that resource's full name, such as id/imgB.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
