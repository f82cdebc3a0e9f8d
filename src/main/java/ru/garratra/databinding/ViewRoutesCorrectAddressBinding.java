/*
 * Wraps the view_routes_correct_address layout, whose root is an AppBarLayout, in an object
 * holding typed references to a toolbar, a search view, two images and a divider. The inflate
 * overloads build the layout and hand its root to bind, or a caller can pass an already-inflated
 * root to bind directly. bind looks up each required child by id in a fixed order. It either
 * returns a fully populated binding or throws, naming the first id it could not find.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class ViewRoutesCorrectAddressBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same object as rootView, because bind casts the root itself instead of looking up a child,
   * so both fields point to one AppBarLayout.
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
   * Private, so instances come only from bind, after every reference has been checked non-null.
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

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoutesCorrectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoutesCorrectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent while the attaching happens in the next step. With attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.view_routes_correct_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoutesCorrectAddressBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not an AppBarLayout throws
      // ClassCastException rather than the missing-view error.
      AppBarLayout eventAppBar = (AppBarLayout) rootView;

      id = R.id.eventPointB;
      SearchView eventPointB = ViewBindings.findChildViewById(rootView, id);
      if (eventPointB == null) {
        break missingId;
      }

      id = R.id.imgB;
      ImageView imgB = ViewBindings.findChildViewById(rootView, id);
      if (imgB == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_routes_action_bar__btnSwitchPoints;
      ImageView viewRoutesActionBarBtnSwitchPoints = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesActionBarBtnSwitchPoints == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      return new ViewRoutesCorrectAddressBinding((AppBarLayout) rootView, eventAppBar, eventPointB,
          imgB, toolbar, viewRoutesActionBarBtnSwitchPoints, viewRoutesListItemFirstDivider);
    }
    // Checks run in field order, so if both imgB and toolbar are absent, id still holds R.id.imgB
    // and the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
