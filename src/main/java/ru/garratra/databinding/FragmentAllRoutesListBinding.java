/*
 * Ties the fragment_all_routes_list layout to an object holding its root ConstraintLayout, a
 * RecyclerView and a LinearLayout. inflate builds the views and hands them to bind, which verifies
 * both ids before constructing, so both fields are set on every instance.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentAllRoutesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView allRouteRecyclerView;

  @NonNull
  public final LinearLayout routesNotFoundLayout;

  private FragmentAllRoutesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView allRouteRecyclerView, @NonNull LinearLayout routesNotFoundLayout) {
    this.rootView = rootView;
    this.allRouteRecyclerView = allRouteRecyclerView;
    this.routesNotFoundLayout = routesNotFoundLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllRoutesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllRoutesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the root's layout params; attaching is left to the
    // branch below so the returned view is the layout root.
    View root = inflater.inflate(R.layout.fragment_all_routes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllRoutesListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    missingId: {
      id = R.id.allRouteRecyclerView;
      RecyclerView allRouteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (allRouteRecyclerView == null) {
        break missingId;
      }

      // Looked up only after allRouteRecyclerView was found; if both are absent, the exception
      // names allRouteRecyclerView.
      id = R.id.routesNotFoundLayout;
      LinearLayout routesNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (routesNotFoundLayout == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException for any other root type.
      return new FragmentAllRoutesListBinding((ConstraintLayout) rootView, allRouteRecyclerView,
          routesNotFoundLayout);
    }
    // id still holds the last id assigned before the break, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
