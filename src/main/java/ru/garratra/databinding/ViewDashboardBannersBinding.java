/*
 * Binds the view_dashboard_banners layout, holding its ConstraintLayout root and the single
 * bannersRecyclerView inside it. inflate builds the tree and passes it to bind, which finds the
 * list under the root and throws an error naming it when it is absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardBannersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bannersRecyclerView;

  private ViewDashboardBannersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bannersRecyclerView) {
    this.rootView = rootView;
    this.bannersRecyclerView = bannersRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardBannersBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, and the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_dashboard_banners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardBannersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bannersRecyclerView;
      RecyclerView bannersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bannersRecyclerView == null) {
        break missingId;
      }

      // The cast happens only after the lookup succeeds, and a root of another type throws
      // ClassCastException.
      return new ViewDashboardBannersBinding((ConstraintLayout) rootView, bannersRecyclerView);
    }
    // Gives the readable resource name for the missing list's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
