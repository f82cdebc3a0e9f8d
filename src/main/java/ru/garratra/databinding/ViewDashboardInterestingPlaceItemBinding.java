/*
 * Wraps the interesting-place item layout, rooted in a FrameLayout, in an object exposing a
 * CardView, an image and a title. Both inflate overloads inflate the layout, optionally attach it,
 * and then delegate to bind. bind looks up the three children by ID in field order and throws
 * NullPointerException naming the first one absent. The root is cast to FrameLayout only in the
 * final step, when the binding is built.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardInterestingPlaceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike in the favourite item, the card here is a child of the root, found by ID, and not the
   * root itself.
   */
  @NonNull
  public final CardView interestingPlaceCardView;

  @NonNull
  public final ImageView interestingPlaceImage;

  @NonNull
  public final TextView interestingPlaceTitle;

  private ViewDashboardInterestingPlaceItemBinding(@NonNull FrameLayout rootView,
      @NonNull CardView interestingPlaceCardView, @NonNull ImageView interestingPlaceImage,
      @NonNull TextView interestingPlaceTitle) {
    this.rootView = rootView;
    this.interestingPlaceCardView = interestingPlaceCardView;
    this.interestingPlaceImage = interestingPlaceImage;
    this.interestingPlaceTitle = interestingPlaceTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardInterestingPlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardInterestingPlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment while still letting a non-null parent provide layout
    // parameters.
    View root = inflater.inflate(R.layout.view_dashboard_interesting_place_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the single-argument overload
      // passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardInterestingPlaceItemBinding bind(@NonNull View rootView) {
    // The search covers views beneath rootView. The generic result is cast to CardView on
    // assignment, so a view of another type with this ID throws ClassCastException.
    CardView interestingPlaceCardView = ViewBindings.findChildViewById(rootView, R.id.interestingPlaceCardView);
    if (interestingPlaceCardView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.interestingPlaceCardView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView interestingPlaceImage = ViewBindings.findChildViewById(rootView, R.id.interestingPlaceImage);
    if (interestingPlaceImage == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.interestingPlaceImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView interestingPlaceTitle = ViewBindings.findChildViewById(rootView, R.id.interestingPlaceTitle);
    if (interestingPlaceTitle == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.interestingPlaceTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after all three lookups succeed. Throws ClassCastException if the layout root
    // is not a FrameLayout.
    return new ViewDashboardInterestingPlaceItemBinding((FrameLayout) rootView,
        interestingPlaceCardView, interestingPlaceImage, interestingPlaceTitle);
  }
}
