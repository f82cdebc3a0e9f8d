/*
 * Binds the metro_view_arrivals layout: a LinearLayout root holding a RecyclerView, an
 * IndefinitePagerIndicator and a ShimmerFrameLayout. The inflate overloads create the view tree
 * and pass its root to bind. bind resolves the three children by id and exposes them as public
 * final fields, so callers reach these views directly without repeating id lookups.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.base.common.IndefinitePagerIndicator;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

public final class MetroViewArrivalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView arrivalsList;

  @NonNull
  public final IndefinitePagerIndicator arrivalsListIndicatorIndicator;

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
    // Inflating with attachToRoot false returns the layout root itself. Attaching afterwards with
    // addView has the same effect as attaching during inflation, while keeping the root as bind's
    // input.
    View root = inflater.inflate(R.layout.metro_view_arrivals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroViewArrivalsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arrivalsList;
      RecyclerView arrivalsList = ViewBindings.findChildViewById(rootView, id);
      if (arrivalsList == null) {
        break missingId;
      }

      id = R.id.arrivalsListIndicatorIndicator;
      // The lookup is typed by its assignment, so the view found under this id must be an
      // IndefinitePagerIndicator, or a ClassCastException is thrown here.
      IndefinitePagerIndicator arrivalsListIndicatorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (arrivalsListIndicatorIndicator == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new MetroViewArrivalsBinding((LinearLayout) rootView, arrivalsList,
          arrivalsListIndicatorIndicator, shimmerLayout);
    }
    // Lookup order is arrivalsList, then the indicator, then shimmerLayout. If the first two exist
    // and shimmerLayout does not, the message carries the resource name of the shimmerLayout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
