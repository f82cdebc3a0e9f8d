/*
 * Binds the metro arrivals view layout, a LinearLayout root with a RecyclerView, an
 * IndefinitePagerIndicator and a ShimmerFrameLayout, all required. Inflating goes through the
 * inflate overloads into bind. bind finds the three children by ID in that order and stores them
 * in final fields. bind only looks views up: it sets no adapter, layout manager or other state, so
 * callers must configure the views after binding.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.base.common.IndefinitePagerIndicator;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__main.R;

public final class MetroViewArrivalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held. The adapter and layout manager are not set by this class.
   */
  @NonNull
  public final RecyclerView arrivalsList;

  /**
   * Its type comes from the base.common package. A view under this ID must be that exact class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final IndefinitePagerIndicator arrivalsListIndicatorIndicator;

  /**
   * Its type comes from the core__android.shimmer package and is matched by class the same way as
   * the indicator.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private MetroViewArrivalsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView arrivalsList,
      @NonNull IndefinitePagerIndicator arrivalsListIndicatorIndicator,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.arrivalsList = arrivalsList;
    this.arrivalsListIndicatorIndicator = arrivalsListIndicatorIndicator;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroViewArrivalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroViewArrivalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root correct layout params even when it is not attached here.
    View root = inflater.inflate(R.layout.metro_view_arrivals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroViewArrivalsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.arrivalsList;
      RecyclerView arrivalsList = ViewBindings.findChildViewById(rootView, id);
      if (arrivalsList == null) {
        break missingId;
      }

      // Checked only after arrivalsList was found. With both missing, arrivalsList is the ID
      // reported.
      id = R.id.arrivalsListIndicatorIndicator;
      IndefinitePagerIndicator arrivalsListIndicatorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (arrivalsListIndicatorIndicator == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The root is cast after all three children are found, so a non-LinearLayout root fails here
      // with ClassCastException.
      return new MetroViewArrivalsBinding((LinearLayout) rootView, arrivalsList,
          arrivalsListIndicatorIndicator, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
