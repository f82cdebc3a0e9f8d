/*
 * Binds the main__route_card___directions layout, whose root element is itself a RecyclerView with
 * no children to look up. bind casts the root and stores it both as the root and as
 * mainRouteCardDirectionsList, so the two always refer to the same object. The inflate methods
 * inflate the layout, optionally attach it, then call bind.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class MainRouteCardDirectionsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView mainRouteCardDirectionsList;

  private MainRouteCardDirectionsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainRouteCardDirectionsList) {
    this.rootView = rootView;
    this.mainRouteCardDirectionsList = mainRouteCardDirectionsList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRouteCardDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRouteCardDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the RecyclerView, not the parent; attaching
    // happens next when asked.
    View root = inflater.inflate(R.layout.main__route_card___directions, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRouteCardDirectionsBinding bind(@NonNull View rootView) {
    // Without this check, casting a null root would succeed and build a holder with null fields;
    // the check makes a null root fail immediately, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout's root element is not a RecyclerView.
    RecyclerView mainRouteCardDirectionsList = (RecyclerView) rootView;
    return new MainRouteCardDirectionsBinding((RecyclerView) rootView,
        mainRouteCardDirectionsList);
  }
}
