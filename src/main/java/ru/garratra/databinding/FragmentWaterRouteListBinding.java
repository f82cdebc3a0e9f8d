/*
 * Binds the fragment_water_route_list layout, a CoordinatorLayout root holding Material app bar
 * views and a RecyclerView, to typed fields. Callers inflate through either overload or pass an
 * inflated view to bind. Bind looks up all six views by ID in declaration order and calls the
 * private constructor only when every one is found. Otherwise it throws with the first missing ID,
 * so each field of a returned instance is non-null.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.garratra.R;

@SuppressWarnings("all")
public final class FragmentWaterRouteListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed as plain View, so the element with ID divider can be of any view class without failing
   * the assignment in bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView waterRouteList;

  private FragmentWaterRouteListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView arrowBack,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View divider,
      @NonNull MaterialToolbar toolbar, @NonNull RecyclerView waterRouteList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.arrowBack = arrowBack;
    this.collapsingToolbar = collapsingToolbar;
    this.divider = divider;
    this.toolbar = toolbar;
    this.waterRouteList = waterRouteList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterRouteListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterRouteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root for bind; with attachToParent true the parent
    // must be non-null, since it is used directly.
    View root = inflater.inflate(R.layout.fragment_water_route_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterRouteListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set, and success returns inside
    // it, so the code after the block runs only for a missing view.
    missingId: {
      id = R.id.appBar;
      // Lookups stop at the first null: if toolbar were absent, appBar through divider succeed, id
      // becomes R.id.toolbar, and only that ID is reported.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.waterRouteList;
      RecyclerView waterRouteList = ViewBindings.findChildViewById(rootView, id);
      if (waterRouteList == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast; a different root element throws
      // ClassCastException even when all six views exist.
      return new FragmentWaterRouteListBinding((CoordinatorLayout) rootView, appBar, arrowBack,
          collapsingToolbar, divider, toolbar, waterRouteList);
    }
    // Turns the failing numeric ID into its package:id/entry name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
