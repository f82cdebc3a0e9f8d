/*
 * Binds the main__water_ship_card___content__photos layout, whose root is a RecyclerView exposed
 * both by getRoot() and by mainWaterShipCardContentPhotos, the same object. bind does no child
 * lookups; it only rejects a null root and casts.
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

public final class MainWaterShipCardContentPhotosBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView mainWaterShipCardContentPhotos;

  private MainWaterShipCardContentPhotosBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainWaterShipCardContentPhotos) {
    this.rootView = rootView;
    this.mainWaterShipCardContentPhotos = mainWaterShipCardContentPhotos;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWaterShipCardContentPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainWaterShipCardContentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only shapes layout params. addView attaches when
    // requested and throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.main__water_ship_card___content__photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWaterShipCardContentPhotosBinding bind(@NonNull View rootView) {
    // The explicit null check throws a NullPointerException with message rootView, before the cast
    // below could fail with ClassCastException on a non-RecyclerView root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView view = (RecyclerView) rootView;
    return new MainWaterShipCardContentPhotosBinding((RecyclerView) rootView, view);
  }
}
