/*
 * Binds item_water_route_station_line_progress_indicator, a FrameLayout with one required image,
 * backgroundIndicator. inflate builds the tree and passes it to bind. bind either returns a
 * binding with both views set or throws with the missing ID's resource name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Класс, содержащий ссылки на представления в виде, сгенерированный по файлу разметки
 * R.layout.item_water_route_station_line_progress_indicator.
 */
public final class ItemWaterRouteStationLineProgressIndicatorBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  /**
   * Only the image is exposed. Any other view in the layout is reachable only through getRoot.
   */
  @NonNull public final ImageView backgroundIndicator;

  private ItemWaterRouteStationLineProgressIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundIndicator) {
    this.rootView = rootView;
    this.backgroundIndicator = backgroundIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterRouteStationLineProgressIndicatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterRouteStationLineProgressIndicatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's root, not parent, because attach is false here. That root
    // is what bind casts to FrameLayout, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_water_route_station_line_progress_indicator, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterRouteStationLineProgressIndicatorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With a single lookup, a failure always reports R.id.backgroundIndicator.
    missingId: {
      id = R.id.backgroundIndicator;
      ImageView backgroundIndicator = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIndicator == null) {
        break missingId;
      }

      // Reached only when the image is found. A root of a type other than FrameLayout throws
      // ClassCastException.
      return new ItemWaterRouteStationLineProgressIndicatorBinding((FrameLayout) rootView,
          backgroundIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
