/*
 * Binds a list-item layout holding an ImageView and a ShimmerFrameLayout under a ConstraintLayout
 * root. inflate builds the view tree, adds it to the parent on request, and calls bind, which
 * looks up both children in order and builds the binding, or throws with the resource name of the
 * first id it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

public final class FragmentWaterStationImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentWaterStationItemImage;

  /**
   * bind requires a view of exactly this class under its id; finding one of another class throws
   * ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout fragmentWaterStationItemImageShimmerLayout;

  private FragmentWaterStationImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentWaterStationItemImage,
      @NonNull ShimmerFrameLayout fragmentWaterStationItemImageShimmerLayout) {
    this.rootView = rootView;
    this.fragmentWaterStationItemImage = fragmentWaterStationItemImage;
    this.fragmentWaterStationItemImageShimmerLayout = fragmentWaterStationItemImageShimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterStationImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterStationImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; false keeps the item root as the return value,
    // so bind receives it and not the parent.
    View root = inflater.inflate(R.layout.fragment_water_station_image__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterStationImageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks to the throw below with id still set to the id that failed; the
    // image is checked first, so when both are absent the image id is reported.
    missingId: {
      id = R.id.fragment__water_station__item__image;
      ImageView fragmentWaterStationItemImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationItemImage == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__item__image__shimmer_layout;
      ShimmerFrameLayout fragmentWaterStationItemImageShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationItemImageShimmerLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentWaterStationImageItemBinding((ConstraintLayout) rootView, fragmentWaterStationItemImage, fragmentWaterStationItemImageShimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing id rather than its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
