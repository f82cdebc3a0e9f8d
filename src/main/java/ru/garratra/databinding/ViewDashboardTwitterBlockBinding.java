/*
 * Binds the dashboard block layout, whose ConstraintLayout root is exposed a second time as
 * dashboardTwitterView. inflate inflates the layout and passes the root to bind. bind finds three
 * children by id, reuses the root for dashboardTwitterView, and builds the binding only when every
 * lookup succeeds.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardTwitterBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allTwitterAction;

  /**
   * This is always the same object that getRoot returns, since bind fills it from rootView rather
   * than by lookup.
   */
  @NonNull
  public final ConstraintLayout dashboardTwitterView;

  @NonNull
  public final TextView twitterTitle;

  @NonNull
  public final RecyclerView twittersRecyclerView;

  private ViewDashboardTwitterBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allTwitterAction, @NonNull ConstraintLayout dashboardTwitterView,
      @NonNull TextView twitterTitle, @NonNull RecyclerView twittersRecyclerView) {
    this.rootView = rootView;
    this.allTwitterAction = allTwitterAction;
    this.dashboardTwitterView = dashboardTwitterView;
    this.twitterTitle = twitterTitle;
    this.twittersRecyclerView = twittersRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardTwitterBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardTwitterBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value equal to the inflated root; any attach happens
    // below.
    View root = inflater.inflate(R.layout.view_dashboard_twitter_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardTwitterBlockBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.allTwitterAction;
      TextView allTwitterAction = ViewBindings.findChildViewById(rootView, id);
      if (allTwitterAction == null) {
        break missingId;
      }

      // No lookup is made for this view because it is the root, which findChildViewById does not
      // search. A non-ConstraintLayout root throws ClassCastException here, before twitterTitle is
      // checked.
      ConstraintLayout dashboardTwitterView = (ConstraintLayout) rootView;

      id = R.id.twitterTitle;
      TextView twitterTitle = ViewBindings.findChildViewById(rootView, id);
      if (twitterTitle == null) {
        break missingId;
      }

      id = R.id.twittersRecyclerView;
      RecyclerView twittersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      // The view must be found and must be a RecyclerView. The binding sets no adapter or layout
      // manager on it.
      if (twittersRecyclerView == null) {
        break missingId;
      }

      return new ViewDashboardTwitterBlockBinding((ConstraintLayout) rootView, allTwitterAction,
          dashboardTwitterView, twitterTitle, twittersRecyclerView);
    }
    // If allTwitterAction is absent, id is R.id.allTwitterAction and the message names it; the
    // root cast is never reached in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
