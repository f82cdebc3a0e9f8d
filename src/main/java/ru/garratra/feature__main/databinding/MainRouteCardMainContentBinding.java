/*
 * Binds the main__route_card___main_content layout, whose root element is a RecyclerView that bind
 * exposes as mainRouteCardStopsList. There are no child lookups. The root is cast once and stored
 * in both fields, so getRoot and the list field are the same object. The inflate methods inflate
 * the layout, optionally attach it, then call bind.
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

public final class MainRouteCardMainContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView mainRouteCardStopsList;

  private MainRouteCardMainContentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainRouteCardStopsList) {
    this.rootView = rootView;
    this.mainRouteCardStopsList = mainRouteCardStopsList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRouteCardMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRouteCardMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the RecyclerView itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.main__route_card___main_content, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRouteCardMainContentBinding bind(@NonNull View rootView) {
    // A null cast would pass silently and leave both fields null, so this check rejects a null
    // root up front with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a RecyclerView.
    RecyclerView mainRouteCardStopsList = (RecyclerView) rootView;
    return new MainRouteCardMainContentBinding((RecyclerView) rootView, mainRouteCardStopsList);
  }
}
