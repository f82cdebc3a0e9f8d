/*
 * Holds typed references to the views of the activity_urent_history_fragments_host layout, so
 * callers do not have to look each view up again. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds all ten required children by id and builds the binding only
 * when every one is present; otherwise it throws. The root is read through getRoot, and each child
 * is a public final field that is set once in the constructor.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.garratra.R;

public final class ActivityUrentHistoryFragmentsHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView debtButtonText;

  @NonNull
  public final LinearLayout debtButtons;

  @NonNull
  public final LinearLayout menuButtons;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tripsButtonText;

  @NonNull
  public final LinearLayout tripsButtons;

  @NonNull
  public final TabLayout urentHistoryTabs;

  @NonNull
  public final ViewPager2 urentHistoryViewpager;

  private ActivityUrentHistoryFragmentsHostBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView debtButtonText,
      @NonNull LinearLayout debtButtons, @NonNull LinearLayout menuButtons,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tripsButtonText,
      @NonNull LinearLayout tripsButtons, @NonNull TabLayout urentHistoryTabs,
      @NonNull ViewPager2 urentHistoryViewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.debtButtonText = debtButtonText;
    this.debtButtons = debtButtons;
    this.menuButtons = menuButtons;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tripsButtonText = tripsButtonText;
    this.tripsButtons = tripsButtons;
    this.urentHistoryTabs = urentHistoryTabs;
    this.urentHistoryViewpager = urentHistoryViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUrentHistoryFragmentsHostBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUrentHistoryFragmentsHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Inflate then returns the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_urent_history_fragments_host, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUrentHistoryFragmentsHostBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the first view that was not
    // found.
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path below can report exactly which view
      // was missing.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.debt__button_text;
      TextView debtButtonText = ViewBindings.findChildViewById(rootView, id);
      if (debtButtonText == null) {
        break missingId;
      }

      id = R.id.debt_buttons;
      LinearLayout debtButtons = ViewBindings.findChildViewById(rootView, id);
      if (debtButtons == null) {
        break missingId;
      }

      id = R.id.menu_buttons;
      LinearLayout menuButtons = ViewBindings.findChildViewById(rootView, id);
      if (menuButtons == null) {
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

      id = R.id.trips__button_text;
      TextView tripsButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tripsButtonText == null) {
        break missingId;
      }

      id = R.id.trips_buttons;
      LinearLayout tripsButtons = ViewBindings.findChildViewById(rootView, id);
      if (tripsButtons == null) {
        break missingId;
      }

      id = R.id.urentHistoryTabs;
      TabLayout urentHistoryTabs = ViewBindings.findChildViewById(rootView, id);
      if (urentHistoryTabs == null) {
        break missingId;
      }

      id = R.id.urentHistoryViewpager;
      ViewPager2 urentHistoryViewpager = ViewBindings.findChildViewById(rootView, id);
      if (urentHistoryViewpager == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout; a root of any other type ends in a
      // ClassCastException here.
      return new ActivityUrentHistoryFragmentsHostBinding((LinearLayout) rootView, appbar,
          debtButtonText, debtButtons, menuButtons, toolbar, toolbarTitle, tripsButtonText,
          tripsButtons, urentHistoryTabs, urentHistoryViewpager);
    }
    // Reached only through a break, since the block otherwise returns. For example, if the toolbar
    // lookup fails, id still holds the toolbar id, and the message ends in the full resource name
    // in package:id/toolbar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
