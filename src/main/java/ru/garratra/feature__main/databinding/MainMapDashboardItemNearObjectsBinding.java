/*
 * Binds the near-objects dashboard item to a typed field: a LinearLayout root holding a
 * RecyclerView. Each inflate path hands its root to bind, which finds the list once by ID.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainMapDashboardItemNearObjectsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView nearObjects;

  private MainMapDashboardItemNearObjectsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView nearObjects) {
    this.rootView = rootView;
    this.nearObjects = nearObjects;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardItemNearObjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardItemNearObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only on request, so parent supplies layout params
    // either way.
    View root = inflater.inflate(R.layout.main__map___dashboard__item__near_objects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardItemNearObjectsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the code after the block can name the view that was
      // missing.
      id = R.id.nearObjects;
      RecyclerView nearObjects = ViewBindings.findChildViewById(rootView, id);
      if (nearObjects == null) {
        break missingId;
      }

      // The cast happens only after the list is found, and a root of another type throws
      // ClassCastException here.
      return new MainMapDashboardItemNearObjectsBinding((LinearLayout) rootView, nearObjects);
    }
    // Resolves id to its resource entry name to build the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
