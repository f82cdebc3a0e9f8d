/*
 * Wraps the route item layout, which is a single MaterialButton, so the mainMapRouteItem field and
 * getRoot return the same button. inflate expands the layout and passes it to bind, which checks
 * for null and casts.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainMapRouteItemBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton mainMapRouteItem;

  private MainMapRouteItemBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton mainMapRouteItem) {
    this.rootView = rootView;
    this.mainMapRouteItem = mainMapRouteItem;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapRouteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapRouteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; parent only supplies layout params, and addView
    // below attaches on request.
    View root = inflater.inflate(R.layout.main__map___route_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapRouteItemBinding bind(@NonNull View rootView) {
    // The explicit null check throws a NullPointerException naming rootView before the cast can
    // run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a MaterialButton.
    MaterialButton mainMapRouteItem = (MaterialButton) rootView;

    return new MainMapRouteItemBinding((MaterialButton) rootView, mainMapRouteItem);
  }
}
