/*
 * Gives direct references to the four views of one water-station scheme item: an image, its card,
 * a description text and a shimmer layout. inflate creates the tree from the scheme item layout
 * and passes its root to bind. bind looks up each child by ID and either builds the binding or
 * throws a NullPointerException naming the first view it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

/**
 * The root ConstraintLayout stays private behind getRoot, while the four children are public final
 * fields fixed at bind time.
 */
public final class FragmentWaterStationSchemeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView scheme;

  @NonNull
  public final CardView schemeCard;

  @NonNull
  public final MaterialTextView schemeDescription;

  @NonNull
  public final ShimmerFrameLayout schemeShimmer;

  private FragmentWaterStationSchemeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView scheme, @NonNull CardView schemeCard,
      @NonNull MaterialTextView schemeDescription, @NonNull ShimmerFrameLayout schemeShimmer) {
    this.rootView = rootView;
    this.scheme = scheme;
    this.schemeCard = schemeCard;
    this.schemeDescription = schemeDescription;
    this.schemeShimmer = schemeShimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterStationSchemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterStationSchemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the item itself rather than the parent. When
    // attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_water_station_scheme__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks scheme, schemeCard, schemeDescription and schemeShimmer in that order, so if schemeCard
   * and a later view are both absent, only schemeCard is reported. The root itself is cast to
   * ConstraintLayout rather than looked up.
   */
  @NonNull
  public static FragmentWaterStationSchemeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.scheme;
      ImageView scheme = ViewBindings.findChildViewById(rootView, id);
      if (scheme == null) {
        break missingId;
      }

      id = R.id.schemeCard;
      CardView schemeCard = ViewBindings.findChildViewById(rootView, id);
      if (schemeCard == null) {
        break missingId;
      }

      id = R.id.schemeDescription;
      MaterialTextView schemeDescription = ViewBindings.findChildViewById(rootView, id);
      if (schemeDescription == null) {
        break missingId;
      }

      id = R.id.schemeShimmer;
      ShimmerFrameLayout schemeShimmer = ViewBindings.findChildViewById(rootView, id);
      if (schemeShimmer == null) {
        break missingId;
      }

      return new FragmentWaterStationSchemeItemBinding((ConstraintLayout) rootView, scheme,
          schemeCard, schemeDescription, schemeShimmer);
    }
    // When this line runs, id still holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
