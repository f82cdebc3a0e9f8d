/*
 * Wraps a layout whose root is itself a RecyclerView, so bind does no ID lookups and the binding
 * holds only that root. The inflate overloads pass the inflated root straight to bind.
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

public final class MainMapDashboardItemModesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same RecyclerView as rootView, exposed under the layout's view name.
   */
  @NonNull
  public final RecyclerView mainMapDashboardItemModes;

  private MainMapDashboardItemModesBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainMapDashboardItemModes) {
    this.rootView = rootView;
    this.mainMapDashboardItemModes = mainMapDashboardItemModes;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardItemModesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardItemModesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__map___dashboard__item__modes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardItemModesBinding bind(@NonNull View rootView) {
    // Casting null succeeds and the constructor would store it, so without this check a null
    // argument would yield a binding with null fields. The explicit throw stops that.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException; this bind never raises
    // a missing-ID error.
    RecyclerView mainMapDashboardItemModes = (RecyclerView) rootView;
    return new MainMapDashboardItemModesBinding((RecyclerView) rootView, mainMapDashboardItemModes);
  }
}
