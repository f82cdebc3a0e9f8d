/*
 * Wraps a layout whose root view is itself a RecyclerView, with no child views to look up. inflate
 * builds the view tree from the layout resource, adds it to the parent on request, and passes the
 * root to bind, which only checks for null and casts it, so bind cannot fail on a missing id, only
 * on a root of another type.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class FragmentWaterShipImageBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView fragmentWaterShipRecyclerViewImage;

  private FragmentWaterShipImageBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView fragmentWaterShipRecyclerViewImage) {
    this.rootView = rootView;
    this.fragmentWaterShipRecyclerViewImage = fragmentWaterShipRecyclerViewImage;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterShipImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterShipImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, while false keeps the
    // return value the inflated root instead of the parent; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_water_ship_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterShipImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The exposed field is the root itself, so both fields hold the same RecyclerView object.
    RecyclerView fragmentWaterShipRecyclerViewImage = (RecyclerView) rootView;

    return new FragmentWaterShipImageBinding((RecyclerView) rootView,
        fragmentWaterShipRecyclerViewImage);
  }
}
